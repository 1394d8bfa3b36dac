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
        // setPositiveButton is null.
        final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this.host);

        dialog.setMessage(this.uartName);
        dialog.setTitle(R.string.uart_action_details);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }
}
