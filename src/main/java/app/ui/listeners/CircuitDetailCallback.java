/*
 * Retrofit callback that passes the "data" object of the response body to the circuit detail
 * activity's static buildTables, which fills that activity's tables. A call whose body is null is
 * ignored, and a failed call runs no code here.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.MeasurementCircuitDetailActivity;

import org.json.JSONException;

public class CircuitDetailCallback implements retrofit2.Callback<com.google.gson.JsonObject>
{
    public final MeasurementCircuitDetailActivity activity;

    public CircuitDetailCallback(final MeasurementCircuitDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Hands the object read for "data" to buildTables. A JSON parse error from it is printed and
     * dropped.
     */
    @Override
    public void onResponse(final retrofit2.Call<com.google.gson.JsonObject> call, final retrofit2.Response<com.google.gson.JsonObject> response)
    {
        // Retrofit gives a null body for unsuccessful HTTP responses, so only successful responses
        // reach the parsing below.
        if(response.body() == null) return;
        response.body().get("code").getAsInt();
        final com.google.gson.JsonObject chartData  = response.body().getAsJsonObject("data");

        try
        {
            // buildTables is static and takes the activity as an argument, so this callback needs
            // only the activity it was built with.
            MeasurementCircuitDetailActivity.buildTables(this.activity, chartData);
        }
        catch(final com.google.gson.JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final retrofit2.Call<com.google.gson.JsonObject> call, final Throwable t)
    {
    }
}
