/*
 * Applies the choices from a picker dialog to the host's main list. It publishes the selection in
 * the static SettingDialogs.selectedNames and rebuilds host.selectedItems with a checked flag per
 * item. It then installs a fresh NumberCheckListAdapter on host.listView and dismisses the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.NumberCheckListAdapter;
import kr.co.dorvetix.R;
import support.common.view.helper.LayoutUtils;

public class ListAdapterApplyClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingDialogs host;
    public final String[] items;
    public final Context context;
    public final List selected;
    public final ArrayList labels;
    public final int count;

    public ListAdapterApplyClickListener(SettingDialogs host, List selected, ArrayList labels, int count, String[] items, Context context, AlertDialog dialog) {
        this.host = host;
        this.selected = selected;
        this.labels = labels;
        this.count = count;
        this.items = items;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The loop below tests membership against this static field, so it must be set before the
        // loop runs.
        SettingDialogs.selectedNames = selected;
        host.selectedItems.clear();
        labels.clear();

        for (int i = 0; i < count; i++) {
            String label = "";
            label = LayoutUtils.newBuilder(label)
                    .append(items[i])
                    .toString();
            labels.add(label);
            // Selections hold 1-based position strings, so item 0 is checked when the list
            // contains "1".
            LabeledFlag Model = SettingDialogs.selectedNames.contains(String.valueOf(i + 1)) ?
                    new LabeledFlag(items[i], true) :
                    new LabeledFlag(items[i], false);
            host.selectedItems.add(Model);
        }

        // A new adapter is built rather than notified, so the list view is bound to the rebuilt
        // items and labels.
        host.selectedAdapter = new NumberCheckListAdapter(context, labels, SettingDialogs.selectedNames, R.layout.view_setting_list, host.selectedItems);
        host.listView.setAdapter(host.selectedAdapter);
        dialog.dismiss();
    }
}
