package app.ui.listener;

import android.content.DialogInterface;

/**
 * On cancel, dismisses the dialog first and then notifies host.choiceCallback.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final SettingDialogs host;

    public DialogCancelListener(SettingDialogs host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        host.choiceCallback.onCanceled();
    }
}
