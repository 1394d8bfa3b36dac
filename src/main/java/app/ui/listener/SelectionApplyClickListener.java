/*
 * Commits the dialog's selection to the static SettingDialogs.zoomNames. It rebuilds
 * host.sensorItems so each of the first count items is flagged by whether its 1-based position is
 * selected. It then redraws host.speedAdapter and closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import support.common.view.helper.LayoutUtils;

public class SelectionApplyClickListener implements View.OnClickListener {
    public final String[] items;
    public final SettingDialogs host;
    public final List selected;
    public final ArrayList labels;
    public final int count;
    public final AlertDialog dialog;

    public SelectionApplyClickListener(SettingDialogs host, List selected, ArrayList labels, int count, String[] items, AlertDialog dialog) {
        this.host = host;
        this.selected = selected;
        this.labels = labels;
        this.count = count;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The static field now refers to the dialog's list object itself, so later changes to
        // selected show up in zoomNames.
        SettingDialogs.zoomNames = selected;
        host.sensorItems.clear();
        labels.clear();
        for (int i = 0; i < count; i++) {
            String memuItem = "";
            memuItem = LayoutUtils.newBuilder(memuItem)
                    .append(items[i])
                    .toString();
            labels.add(memuItem);
            // With selected holding "1" and "3", items 0 and 2 are checked and all others are not.
            LabeledFlag Model = SettingDialogs.zoomNames.contains(String.valueOf(i + 1)) ?
                    new LabeledFlag(items[i], true) :
                    new LabeledFlag(items[i], false);
            host.sensorItems.add(Model);
        }
        host.speedAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
