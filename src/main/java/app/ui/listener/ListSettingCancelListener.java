/*
 * When the settings dialog is cancelled, puts back the saved touch selection and rebuilds the
 * checklist from it. Names and LabeledFlag rows are regenerated for the first count labels, each
 * flagged when the selection holds its one-based number as a string. A new CheckListAdapter3 then
 * replaces the list view's adapter.
 */
package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter3;
import kr.co.dorvetix.R;

public class ListSettingCancelListener implements DialogInterface.OnCancelListener {

    public final SettingDialogs owner;
    public final List items;
    public final ArrayList names;
    public final int count;
    public final String[] labels;
    public final Context context;

    public ListSettingCancelListener(SettingDialogs owner, List items, ArrayList names, int count, String[] labels, Context context) {
        this.owner = owner;
        this.items = items;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // Assigns the list itself, not a copy, so later in-place changes to touchValues also
        // change items.
        SettingDialogs.touchValues = this.items;
        this.owner.zoomItems.clear();
        this.names.clear();

        // count must not exceed labels.length. With touchValues ["2"], only the row for labels[1]
        // is created checked.
        for(int index = 0; index < this.count; ++index) {
            ArrayList nameList = this.names;
            String label = this.labels[index];
            StringBuilder builder = new StringBuilder("");
            nameList.add(builder.append(label).toString());
            LabeledFlag flag;
            if (SettingDialogs.touchValues.contains(String.valueOf(index + 1))) {
                flag = new LabeledFlag(this.labels[index], true);
            } else {
                flag = new LabeledFlag(this.labels[index], false);
            }

            SettingDialogs settings = this.owner;
            settings.zoomItems.add(flag);
        }

        SettingDialogs settings = this.owner;
        settings.zoomAdapter = (new CheckListAdapter3(this.context, this.names, SettingDialogs.touchValues, R.layout.view_setting_list, settings.zoomItems));
        settings.listView.setAdapter(settings.zoomAdapter);
    }
}
