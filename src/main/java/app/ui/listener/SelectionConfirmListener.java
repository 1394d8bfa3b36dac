/*
 * Confirms the touch checklist. It joins touchValues with commas, marks the callback's anchor view
 * selected only when something is picked, stores the string in ActivityStack.label3, calls M0 on
 * the callback's outer object and closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;

public class SelectionConfirmListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final AlertDialog dialog;

    public SelectionConfirmListener(SettingDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Publishes the joined touch selection as the global label3, reloads the list and closes.
     */
    public void onClick(View view) {
        String joined = org.apache.commons.lang3.StringUtils.join(SettingDialogs.touchValues, ",");
        // The cast requires owner.sensorListener to be a HomeFragment.FilterSelectionCallback.
        HomeFragment.FilterSelectionCallback callback = (HomeFragment.FilterSelectionCallback)this.owner.sensorListener;
        View anchor = callback.anchorView;
        boolean selected;
        // For example, ["1","3"] joins to "1,3"; an empty list gives "", which leaves the anchor
        // unselected.
        if (!joined.equals("")) {
            selected = true;
        } else {
            selected = false;
        }

        anchor.setSelected(selected);
        ActivityStack.label3 = joined;
        callback.outer.M0();
        this.dialog.dismiss();
    }
}
