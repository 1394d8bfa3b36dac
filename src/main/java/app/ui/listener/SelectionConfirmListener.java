package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.model.ActivityStack;
import app.ui.listeners.FilterListPage;

public class SelectionConfirmListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final AlertDialog dialog;

    public SelectionConfirmListener(SettingDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Publishes the joined touch selection as the global touchFilter, reloads the list and closes.
     */
    public void onClick(View view) {
        String joined = org.apache.commons.lang3.StringUtils.join(SettingDialogs.touchValues, ",");
        FilterListPage.FilterSelectionCallback callback = (FilterListPage.FilterSelectionCallback)this.owner.selectionListener;
        View anchor = callback.anchorView;
        boolean selected;
        // The anchor view is marked selected only when at least one value is chosen; an empty
        // filter unmarks it.
        if (!joined.equals("")) {
            selected = true;
        } else {
            selected = false;
        }

        anchor.setSelected(selected);
        ActivityStack.touchFilter = joined;
        callback.outer.reloadList();
        this.dialog.dismiss();
    }
}
