package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * On cancel, dismisses the dialog first and then notifies host.choiceCallback. Built with a dialog,
 * it is the cancel button of the secret code dialog: a click closes that dialog and notifies
 * host.speedListener.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener, View.OnClickListener {
    public final SettingDialogs host;
    public AlertDialog dialog;

    public DialogCancelListener(SettingDialogs host) {
        this.host = host;
    }

    public DialogCancelListener(SettingDialogs host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.speedListener.onCancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        host.choiceCallback.onCanceled();
    }
}
