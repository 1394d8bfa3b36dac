/*
 * On cancelling a dialog, it puts back the mode selection captured at construction. selectedValues
 * is set to that list, and the label list and the owner's mode items are rebuilt, each label
 * flagged when its 1-based position is selected. A new adapter is then set on the owner's list
 * view.
 */
package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter2;
import kr.co.dorvetix.R;

public class SettingListCancelListener2 implements DialogInterface.OnCancelListener {
    public SettingListCancelListener2(SettingDialogs dialogs, List speedNames, ArrayList speedList, int speedCount, String[] speedTitles, Context context) {
        this.owner = dialogs;
        this.options = speedNames;
        this.items = speedList;
        this.count = speedCount;
        this.labels = speedTitles;
        this.context = context;
    }
    public final SettingDialogs owner;
    public final List options;
    public final ArrayList items;
    public final String[] labels;
    public final int count;
    public final Context context;

    @Override
    public void onCancel(DialogInterface dialog) {
        SettingDialogs.selectedValues = this.options;

        owner.modeItems.clear();
        items.clear();
        for( int i = 0;i< count;i++) {
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag;
            // For a stored selection of ["2"] with three labels, only the second label is flagged
            // true.
            if (SettingDialogs.selectedValues.contains(String.valueOf(i + 1))) {
                flag = new LabeledFlag(labels[i], true);
            } else {
                flag = new LabeledFlag(labels[i], false);
            }
            owner.modeItems.add(flag);
        }
        // Rebuilding the adapter binds it to the restored selectedValues object instead of
        // whatever list the previous adapter held.
        owner.modeAdapter = new CheckListAdapter2(this.context, items, SettingDialogs.selectedValues, R.layout.view_setting_list, owner.modeItems);
        owner.listView.setAdapter(owner.modeAdapter);
    }
}
