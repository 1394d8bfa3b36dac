/*
 * Confirms the multi-choice dialog. It joins the shared static selectedNames with commas, marks
 * the host's button selected only when that text is non-empty, and stores the text in
 * ActivityStack.label4. It then calls M0 on the host and closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;

public class ConfirmClickListener implements View.OnClickListener {
    public final SettingDialogs owner;

    public final AlertDialog dialog;

    public ConfirmClickListener(SettingDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String str = org.apache.commons.lang3.StringUtils.join(SettingDialogs.selectedNames, ",");
        SettingDialogs.HostListener sensorListener = this.owner.sensorCallback;
        // sensorCallback must be a HomeFragment.SensorConfirmTarget, or the cast throws.
        View but = ((HomeFragment.SensorConfirmTarget) sensorListener).button;
        boolean b = false;
        // An empty list joins to "", which leaves the button unselected; ["1","3"] gives "1,3" and
        // a selected button.
        if (!str.equals("")) b = true;
        but.setSelected(b);
        ActivityStack.label4 = str;
        ((HomeFragment.SensorConfirmTarget) sensorListener).host.M0();
        this.dialog.dismiss();
    }
}
