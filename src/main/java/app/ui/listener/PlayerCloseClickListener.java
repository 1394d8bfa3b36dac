package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckableListAdapter;
import kr.co.dorvetix.R;

/**
 * Close button of the player filter dialog: restores the player selection the dialog opened with,
 * rebuilds the check list from it and closes the dialog.
 */
public class PlayerCloseClickListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final ArrayList selected;
    public final ArrayList<String> labels;
    public final int count;
    public final ArrayList names;
    public final Context context;
    public final AlertDialog dialog;

    public PlayerCloseClickListener(SettingDialogs owner, ArrayList selected, ArrayList<String> labels, int count, ArrayList names, Context context, AlertDialog dialog) {
        this.owner = owner;
        this.selected = selected;
        this.labels = labels;
        this.count = count;
        this.names = names;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // ruleNames now refers to the selection list itself.
        SettingDialogs.ruleNames = this.selected;
        this.owner.ruleItems.clear();
        this.labels.clear();

        // Row i is checked when ruleNames holds the string i+1.
        for (int index = 0; index < this.count; ++index) {
            String name = (String) this.names.get(index);
            this.labels.add("" + name);
            this.owner.ruleItems.add(new LabeledFlag(name, SettingDialogs.ruleNames.contains(String.valueOf(index + 1))));
        }

        this.owner.ruleAdapter = new CheckableListAdapter(this.context, this.labels, SettingDialogs.ruleNames, R.layout.view_setting_list, this.owner.ruleItems);
        this.owner.listView.setAdapter(this.owner.ruleAdapter);
        this.dialog.dismiss();
    }
}
