/*
 * On cancel it puts the list given at construction back as the shared touchNames and rebuilds the
 * owner's touch rows to match it. A new CheckListAdapter over those rows then replaces the owner's
 * touchAdapter and is set on the owner's listView, so the list again shows the checks that list
 * holds.
 */
package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter;
import kr.co.dorvetix.R;

public class ModeListCancelListener implements DialogInterface.OnCancelListener {
    public final SettingDialogs owner;
    public final List items;
    public final ArrayList names;
    public final int count;
    public final String[] labels;
    public final Context context;

    public ModeListCancelListener(SettingDialogs owner, List items, ArrayList names, int count, String[] labels, Context context) {
        this.owner = owner;
        this.items = items;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This makes touchNames refer to the very list object passed in, so later changes to
        // either are seen through both.
        SettingDialogs.touchNames = this.items;
        this.owner.touchItems.clear();
        this.names.clear();
        for (int i = 0; i < this.count; i++) {
            this.names.add("" + this.labels[i]);
            // Row i is checked when touchNames holds its 1-based number as text; for example "1"
            // checks the row labelled labels[0].
            LabeledFlag labeledFlag = SettingDialogs.touchNames.contains(String.valueOf(i + 1)) ? new LabeledFlag(this.labels[i], true) : new LabeledFlag(this.labels[i], false);
            this.owner.touchItems.add(labeledFlag);
        }
        this.owner.touchAdapter = new CheckListAdapter(this.context, this.names, SettingDialogs.touchNames, R.layout.view_setting_list, this.owner.touchItems);
        this.owner.listView.setAdapter(this.owner.touchAdapter);
    }
}
