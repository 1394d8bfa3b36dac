/*
 * Clears every choice in the sensor list. The shared speedNames selection is emptied, each label
 * is added back unchecked, and the existing adapter is told to redraw.
 */
package app.ui.listener;

import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;

public class ListClearClickListener implements View.OnClickListener {
    public ListClearClickListener(SettingDialogs dialogs, ArrayList speedList, int speedCount, String[] speedTitles) {
        this.owner = dialogs;
        this.items = speedList;
        this.count = speedCount;
        this.labels = speedTitles;
    }
    public final SettingDialogs owner;
    public final ArrayList items;
    public final String[] labels;
    public final int count;

    @Override
    public void onClick(View v) {
        items.clear();
        // speedNames is cleared in place, so any other reference to the same list object also sees
        // it empty.
        SettingDialogs.speedNames.clear();
        owner.sensorItemsB.clear();
        for( int i = 0;i< count;i++) {
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag = new LabeledFlag(labels[i], false);
            owner.sensorItemsB.add(flag);
        }
        owner.sensorAdapter.notifyDataSetChanged();
    }
}
