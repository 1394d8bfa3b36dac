/*
 * Unchecks everything in the touch checklist. It empties the names list, the static touchValues
 * and the owner's rows, rebuilds every row from the labels as unchecked, and installs a fresh
 * CheckListAdapter3.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter3;
import kr.co.dorvetix.R;

public class ListSettingClearListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final ArrayList list;
    public final int count;
    public final String[] labels;
    public final Context context;

    public ListSettingClearListener(SettingDialogs owner, ArrayList list, int count, String[] labels, Context context) {
        this.owner = owner;
        this.list = list;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    public void onClick(View view) {
        this.list.clear();
        // Cleared in place, so any list that touchValues currently shares, such as one put there
        // by the reset or cancel listeners, is emptied too.
        SettingDialogs.touchValues.clear();
        this.owner.zoomItems.clear();

        for(int index = 0; index < this.count; ++index) {
            ArrayList nameList = this.list;
            String label = this.labels[index];
            StringBuilder builder = new StringBuilder("");
            nameList.add(builder.append(label).toString());
            // count rows are made, all false, so the adapter starts with nothing checked; count
            // must not exceed labels.length.
            LabeledFlag flag = new LabeledFlag(this.labels[index], false);
            SettingDialogs settings = this.owner;
            settings.zoomItems.add(flag);
        }

        SettingDialogs settings = this.owner;
        settings.zoomAdapter = (new CheckListAdapter3(this.context, this.list, SettingDialogs.touchValues, R.layout.view_setting_list, settings.zoomItems));
        settings.listView.setAdapter(settings.zoomAdapter);
    }
}
