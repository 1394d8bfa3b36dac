/*
 * Commits a mode list choice on confirm. selectedValues becomes the list passed in, and the label
 * list and the owner's mode items are rebuilt with each label checked when its position is
 * selected. A new CheckListAdapter2 is then set on the owner's list view and the dialog closes.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter2;
import kr.co.dorvetix.R;

public class SettingListConfirmClickListener implements View.OnClickListener {
    public SettingListConfirmClickListener(SettingDialogs dialogs, List selectValues, ArrayList modeList, int modeSize, String[] modeDescs, Context context, AlertDialog dialog) {
        this.owner = dialogs;
        this.options = selectValues;
        this.items = modeList;
        this.count = modeSize;
        this.labels = modeDescs;
        this.context = context;
        this.dialog = dialog;
    }

    public final SettingDialogs owner;
    public final List options;
    public final ArrayList items;
    public final String[] labels;
    public final int count;
    public final Context context;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // The passed list is assigned, not copied, so the adapter and later readers of
        // selectedValues share that same object.
        SettingDialogs.selectedValues = this.options;

        owner.modeItems.clear();
        items.clear();
        for( int i = 0;i< count;i++) {
            // items and modeItems are cleared and then refilled in the same order, so index i of
            // each refers to labels[i].
            items.add(new StringBuilder().append("").append(labels[i]).toString());
            LabeledFlag flag;
            // selected values are stored as 1-based positions
            if (SettingDialogs.selectedValues.contains(String.valueOf(i + 1))) {
                flag = new LabeledFlag(labels[i], true);
            } else {
                flag = new LabeledFlag(labels[i], false);
            }
            owner.modeItems.add(flag);
        }
        owner.modeAdapter = new CheckListAdapter2(this.context, items, SettingDialogs.selectedValues, R.layout.view_setting_list, owner.modeItems);
        owner.listView.setAdapter(owner.modeAdapter);
        // The dialog is dismissed after the adapter is set, so the list already shows the
        // committed state when the dialog closes.
        dialog.dismiss();
    }
}
