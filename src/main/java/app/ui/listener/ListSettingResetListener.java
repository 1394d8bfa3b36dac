/*
 * Handles the reset button for the touch checklist. It restores touchValues to the given items and
 * regenerates names and LabeledFlag rows for the first count labels, checking a row when items
 * holds its one-based number. It then sets a new CheckListAdapter3 on the list view and closes the
 * alert dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter3;
import kr.co.dorvetix.R;

public class ListSettingResetListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final List items;
    public final ArrayList names;
    public final int count;
    public final String[] labels;
    public final Context context;
    public final AlertDialog dialog;

    public ListSettingResetListener(SettingDialogs owner, List items, ArrayList names, int count, String[] labels, Context context, AlertDialog dialog) {
        this.owner = owner;
        this.items = items;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The static now refers to items itself, so a later clear through ListSettingClearListener
        // empties items as well.
        SettingDialogs.touchValues = this.items;
        this.owner.zoomItems.clear();
        this.names.clear();

        for(int index = 0; index < this.count; ++index) {
            ArrayList nameList = this.names;
            String label = this.labels[index];
            StringBuilder builder = new StringBuilder("");
            nameList.add(builder.append(label).toString());
            LabeledFlag flag;
            // Numbers are compared as strings: index 0 matches "1" and index 4 matches "5".
            if (SettingDialogs.touchValues.contains(String.valueOf(index + 1))) {
                flag = new LabeledFlag(this.labels[index], true);
            } else {
                flag = new LabeledFlag(this.labels[index], false);
            }

            SettingDialogs owner = this.owner;
            owner.zoomItems.add(flag);
        }

        SettingDialogs settings = this.owner;
        settings.zoomAdapter = (new CheckListAdapter3(this.context, this.names, SettingDialogs.touchValues, R.layout.view_setting_list, settings.zoomItems));
        settings.listView.setAdapter(settings.zoomAdapter);
        // Dismissed last, after the list view already shows the restored rows.
        this.dialog.dismiss();
    }
}
