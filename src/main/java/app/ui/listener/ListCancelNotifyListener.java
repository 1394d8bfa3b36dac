/*
 * When a dialog is cancelled, it restores the shared speedNames selection from the list captured
 * at construction. It then rebuilds both the plain label list and the owner's flagged sensor items
 * from that selection and tells the existing sensor adapter to redraw.
 */
package app.ui.listener;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;

public class ListCancelNotifyListener implements DialogInterface.OnCancelListener {
    public ListCancelNotifyListener(SettingDialogs dialogs, List speedNames, ArrayList speedList, int speedCount, String[] speedTitles) {
        this.owner = dialogs;
        this.options = speedNames;
        this.items = speedList;
        this.count = speedCount;
        this.labels = speedTitles;
    }

    public final SettingDialogs owner;
    public final List options;
    public final ArrayList items;
    public final String[] labels;
    public final int count;

    @Override
    public void onCancel(DialogInterface dialog) {
        SettingDialogs.speedNames = this.options;
        owner.sensorItemsB.clear();
        items.clear();
        for( int i = 0;i< count;i++) {
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag;
            // A label is flagged when its 1-based position, as a string, is in the selection; with
            // a selection of ["1","3"], the first and third labels come out checked.
            if (SettingDialogs.speedNames.contains(String.valueOf(i + 1))) {
                flag = new LabeledFlag(labels[i], true);
            } else {
                flag = new LabeledFlag(labels[i], false);
            }
            owner.sensorItemsB.add(flag);
        }
        owner.sensorAdapter.notifyDataSetChanged();
    }
}
