/*
 * On cancel it puts the list given at construction back as the shared selectedNames and rebuilds
 * the owner's selected rows to match it. A new NumberCheckListAdapter over those rows then
 * replaces the owner's selectedAdapter and is set on the owner's listView, so the list shows the
 * checks that list holds.
 */
package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.NumberCheckListAdapter;
import kr.co.dorvetix.R;

public class SettingListCancelListener implements DialogInterface.OnCancelListener {
    public final SettingDialogs owner;
    public final List items;
    public final ArrayList names;
    public final int count;
    public final String[] labels;
    public final Context context;

    public SettingListCancelListener(SettingDialogs owner, List items, ArrayList names, int count, String[] labels, Context context) {
        this.owner = owner;
        this.items = items;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // selectedNames now refers to the very list object passed in, so later changes to either
        // are seen through both.
        SettingDialogs.selectedNames = this.items;
        this.owner.selectedItems.clear();
        this.names.clear();
        for (int i = 0; i < this.count; ++i) {
            this.names.add("" + this.labels[i]);
            // Row i is checked when selectedNames holds its 1-based number as text; for example
            // "3" checks the row labelled labels[2].
            LabeledFlag labeledFlag = SettingDialogs.selectedNames.contains(String.valueOf(i + 1)) ? new LabeledFlag(this.labels[i], true) : new LabeledFlag(this.labels[i], false);
            this.owner.selectedItems.add(labeledFlag);
        }
        this.owner.selectedAdapter = new NumberCheckListAdapter(this.context, this.names, SettingDialogs.selectedNames, R.layout.view_setting_list, this.owner.selectedItems);
        this.owner.listView.setAdapter(this.owner.selectedAdapter);
    }
}
