package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import app.model.LabeledFlag;
import app.ui.adapter.CheckableListAdapter;
import kr.co.dorvetix.R;

/**
 * Back press on the player filter dialog: restores the player selection the dialog opened with and
 * rebuilds the check list, like the close button but without dismissing.
 */
public class PlayerCancelListener implements DialogInterface.OnCancelListener {

    public final SettingDialogs owner;
    public final ArrayList selected;
    public final ArrayList<String> labels;
    public final int count;
    public final ArrayList names;
    public final Context context;

    public PlayerCancelListener(SettingDialogs owner, ArrayList selected, ArrayList<String> labels, int count, ArrayList names, Context context) {
        this.owner = owner;
        this.selected = selected;
        this.labels = labels;
        this.count = count;
        this.names = names;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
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
    }
}
