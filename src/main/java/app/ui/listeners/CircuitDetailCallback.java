package app.ui.listeners;

import kr.co.dorvetix.Activity.MeasurementCircuitDetailActivity;

import org.json.JSONException;

public class CircuitDetailCallback implements r.f_2<d.h.c.t>
{
    public final MeasurementCircuitDetailActivity activity;

    public CircuitDetailCallback(final MeasurementCircuitDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Hands the object read for "data" to buildTables. A JSONException from it is printed and
     * dropped.
     */
    @Override
    public void a(final r.d_2<d.h.c.t> call, final r.a0<d.h.c.t> response)
    {
        response.b.v("code").p();
        final d.h.c.t chartData  = response.b.x("data");

        try
        {
            MeasurementCircuitDetailActivity.buildTables(this.activity, chartData);
        }
        catch(final JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empty body, so this callback does nothing.
     */
    @Override
    public void b(final r.d_2<d.h.c.t> call, final Throwable t)
    {
    }
}
