/*
 * Closes the dialog given at construction on each click of the view this is attached to.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(SettingDialogs owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
