/*
 * Commits the mode filter. selectedValues is joined with commas, the listener's button is shown
 * selected only when that text is non-empty, the text is stored in ActivityStack.label5, M0 is
 * called on the home fragment, and the dialog closes.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;

public class SettingConfirmClickListener implements View.OnClickListener {
    public SettingConfirmClickListener(SettingDialogs dialogs, AlertDialog alertDialog) {
        this.owner = dialogs;
        this.dialog = alertDialog;
    }
    public final SettingDialogs owner;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        String joined = org.apache.commons.lang3.StringUtils.join(SettingDialogs.selectedValues, ",");
        HomeFragment.ModeFilterListener filterListener = (HomeFragment.ModeFilterListener) owner.touchListener;
        filterListener.button.setSelected(!joined.equals(""));
        // The value is stored before the list is reloaded.
        ActivityStack.label5 = joined;
        filterListener.outer.M0();
        dialog.dismiss();
    }
}
