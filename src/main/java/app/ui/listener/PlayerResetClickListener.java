package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckableListAdapter;
import kr.co.dorvetix.R;

/**
 * Reset button of the player filter dialog: clears every player selection and rebuilds the list
 * with all rows unchecked.
 */
public class PlayerResetClickListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final ArrayList<String> labels;
    public final int count;
    public final ArrayList names;
    public final Context context;

    public PlayerResetClickListener(SettingDialogs owner, ArrayList<String> labels, int count, ArrayList names, Context context) {
        this.owner = owner;
        this.labels = labels;
        this.count = count;
        this.names = names;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.labels.clear();
        // Cleared in place, so every holder of the same list sees it empty.
        SettingDialogs.ruleNames.clear();
        this.owner.ruleItems.clear();

        for (int index = 0; index < this.count; ++index) {
            String name = (String) this.names.get(index);
            this.labels.add("" + name);
            this.owner.ruleItems.add(new LabeledFlag(name, false));
        }

        this.owner.ruleAdapter = new CheckableListAdapter(this.context, this.labels, SettingDialogs.ruleNames, R.layout.view_setting_list, this.owner.ruleItems);
        this.owner.listView.setAdapter(this.owner.ruleAdapter);
    }
}
