/*
 * Dialog button handler that dismisses the dialog whichever button was pressed. It holds no state,
 * so the single shared instance can serve any dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
