/*
 * Clears every check in the numbered list. It empties the shared selectedNames and refills names
 * with each label. It refills the owner's rows with unchecked flags and sets a new
 * NumberCheckListAdapter on the owner's listView.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.NumberCheckListAdapter;
import kr.co.dorvetix.R;

public class ResetListClickListener implements View.OnClickListener {
    public final SettingDialogs owner;
    public final ArrayList names;
    public final int count;
    public final String[] labels;
    public final Context context;

    public ResetListClickListener(SettingDialogs owner, ArrayList names, int count, String[] labels, Context context) {
        this.owner = owner;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.names.clear();
        // The list is emptied in place rather than replaced, so every holder of this same list
        // object sees it empty.
        SettingDialogs.selectedNames.clear();
        this.owner.selectedItems.clear();
        for (int idx = 0; idx < this.count; idx++) {
            // Concatenating with "" gives the label as a String; a null label becomes "null".
            this.names.add("" + labels[idx]);
            LabeledFlag flag = new LabeledFlag(this.labels[idx], false);
            this.owner.selectedItems.add(flag);
        }
        this.owner.selectedAdapter = new NumberCheckListAdapter(this.context, this.names, SettingDialogs.selectedNames, R.layout.view_setting_list, this.owner.selectedItems);
        this.owner.listView.setAdapter(this.owner.selectedAdapter);
    }
}
