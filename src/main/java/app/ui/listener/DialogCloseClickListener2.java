/*
 * Dismisses the alert dialog given at construction whenever the view is clicked, and has no other
 * effect.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

public class DialogCloseClickListener2 implements View.OnClickListener {
    public DialogCloseClickListener2(SettingDialogs dialogs, AlertDialog dialog) {
        this.dialog = dialog;
    }
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
