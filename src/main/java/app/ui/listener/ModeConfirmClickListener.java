/*
 * Confirms the touch choice dialog. It joins the shared static touchNames with commas, marks the
 * host's button selected only when that text is non-empty, and stores the text in
 * ActivityStack.label6. It then calls M0 on the host and closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;

public class ModeConfirmClickListener implements View.OnClickListener {
    public final SettingDialogs owner;

    public final AlertDialog dialog;

    public ModeConfirmClickListener(SettingDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String str = org.apache.commons.lang3.StringUtils.join(SettingDialogs.touchNames, ",");
        SettingDialogs.PlayerCallback playerCallback = this.owner.playerListener;
        // playerListener must be a HomeFragment.PlayerConfirmTarget, or the cast throws.
        View but = ((HomeFragment.PlayerConfirmTarget) playerCallback).button;
        boolean b = false;
        // An empty list joins to "", leaving the button unselected; ["2"] gives "2" and a selected
        // button.
        if (!str.equals("")) b = true;
        but.setSelected(b);
        ActivityStack.label6 = str;
        ((HomeFragment.PlayerConfirmTarget) playerCallback).host.M0();
        this.dialog.dismiss();
    }
}
