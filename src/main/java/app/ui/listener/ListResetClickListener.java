/*
 * Resets the mode list to no selection. The shared selectedValues is emptied, each label is added
 * back unchecked, and a new adapter built on those lists replaces the one on the owner's list
 * view.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter2;
import kr.co.dorvetix.R;

public class ListResetClickListener implements View.OnClickListener {
    public ListResetClickListener(SettingDialogs dialogs, ArrayList modeList, int modeSize, String[] modeDescs, Context context) {
        this.owner = dialogs;
        this.items = modeList;
        this.count = modeSize;
        this.labels = modeDescs;
        this.context = context;
    }
    public final SettingDialogs owner;
    public final ArrayList items;
    public final String[] labels;
    public final int count;
    public final Context context;

    @Override
    public void onClick(View view) {
        items.clear();
        SettingDialogs.selectedValues.clear();

        owner.modeItems.clear();
        for( int i = 0;i< count;i++) {
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag = new LabeledFlag(labels[i], false);
            owner.modeItems.add(flag);
        }
        // A new adapter is created and set instead of notifying the old one, so the list view is
        // bound to the current selectedValues object as well as to the rebuilt items.
        owner.modeAdapter = new CheckListAdapter2(this.context, items, SettingDialogs.selectedValues, R.layout.view_setting_list, owner.modeItems);
        owner.listView.setAdapter(owner.modeAdapter);
    }
}
