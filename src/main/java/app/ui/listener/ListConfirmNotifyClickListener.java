/*
 * Commits a sensor list choice when the confirm button is clicked. The shared speedNames becomes
 * the list given at construction, and the label and flag lists are rebuilt so that each label
 * whose 1-based position is selected shows as checked. The existing adapter is then notified and
 * the dialog closes.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;

public class ListConfirmNotifyClickListener implements View.OnClickListener {
    public ListConfirmNotifyClickListener(SettingDialogs dialogs, List speedNames, ArrayList speedList, int speedCount, String[] speedTitles, AlertDialog dialog) {
        this.owner = dialogs;
        this.options = speedNames;
        this.items = speedList;
        this.count = speedCount;
        this.labels = speedTitles;
        this.dialog = dialog;
    }

    public final SettingDialogs owner;
    public final List options;
    public final ArrayList items;
    public final String[] labels;
    public final int count;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // The list object itself is shared, not copied, so later edits to it also change
        // speedNames.
        SettingDialogs.speedNames = this.options;
        owner.sensorItemsB.clear();
        items.clear();
        for( int i = 0;i< count;i++) {
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag;
            if (SettingDialogs.speedNames.contains(String.valueOf(i + 1))) {
                flag = new LabeledFlag(labels[i], true);
            } else {
                flag = new LabeledFlag(labels[i], false);
            }
            owner.sensorItemsB.add(flag);
        }
        owner.sensorAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
