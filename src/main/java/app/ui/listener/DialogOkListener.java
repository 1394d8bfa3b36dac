package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * OK button of the secret code dialog: closes the dialog and hands the typed code to
 * host.speedListener.
 */
public class DialogOkListener implements View.OnClickListener {
    public final SettingDialogs host;
    public final EditText codeText;
    public final AlertDialog dialog;

    public DialogOkListener(SettingDialogs host, EditText codeText, AlertDialog dialog) {
        this.host = host;
        this.codeText = codeText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String code = codeText.getText().toString();
        dialog.dismiss();
        // Encrypting the code can fail; the failure is only printed and nothing is sent.
        try {
            host.speedListener.onCodeEntered(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
