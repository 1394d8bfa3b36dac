/*
 * Clears every check in the touch list. It empties the shared touchNames and refills names with
 * each label. It refills the owner's touch rows with unchecked flags and sets a new
 * CheckListAdapter over them on the owner's listView.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter;
import kr.co.dorvetix.R;

public class SelectAllClickListener2 implements View.OnClickListener {
    public final SettingDialogs owner;

    public final ArrayList names;

    public final int count;

    public final String[] labels;

    public final Context context;

    public SelectAllClickListener2(SettingDialogs owner, ArrayList names, int count, String[] labels, Context context) {
        this.owner = owner;
        this.names = names;
        this.count = count;
        this.labels = labels;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.names.clear();
        // touchNames is emptied in place, not replaced, so code holding the same list object sees
        // it empty as well.
        SettingDialogs.touchNames.clear();
        this.owner.touchItems.clear();
        for (int i = 0; i < this.count; i++) {
            ArrayList arrayList = this.names;
            // Starting from an empty builder yields the label as text, with "null" for a null
            // label.
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(this.labels[i]);
            arrayList.add(stringBuilder.toString());
            LabeledFlag labeledFlag = new LabeledFlag(this.labels[i], false);
            this.owner.touchItems.add(labeledFlag);
        }
        this.owner.touchAdapter = new CheckListAdapter(this.context, this.names, SettingDialogs.touchNames, R.layout.view_setting_list, this.owner.touchItems);
        this.owner.listView.setAdapter(this.owner.touchAdapter);
    }
}
