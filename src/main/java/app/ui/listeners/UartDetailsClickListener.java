package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.R;

public final class UartDetailsClickListener implements View.OnClickListener
{
    public final UartActivity host;
    public final String uartName;

    public UartDetailsClickListener(final UartActivity host, final String uartName)
    {
        this.host     = host;
        this.uartName = uartName;
    }

    @Override
    public final void onClick(final View view)
    {
        // Each click builds a new dialog from the host and the stored name. The second argument to
        // c is null.
        final g.b.c.h_2.a dialog = new g.b.c.h_2.a(this.host);

        dialog.a.f = this.uartName;
        dialog.d(R.string.uart_action_details);
        dialog.c(R.string.ok, null);
        dialog.e();
    }
}
