/*
 * Runs when its dialog is cancelled and performs the same rebuild as the apply button. zoomNames
 * takes the list given at construction, and host.sensorItems is refilled with checked flags from
 * it before host.speedAdapter redraws. It dismisses nothing, since cancelling already closes the
 * dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import support.common.view.helper.LayoutUtils;

public class SelectionResetCancelListener implements DialogInterface.OnCancelListener {
    public final String[] items;
    public final SettingDialogs host;
    public final List selected;
    public final ArrayList labels;
    public final int count;

    public SelectionResetCancelListener(SettingDialogs host, List selected, ArrayList labels, int count, String[] items) {
        this.host = host;
        this.selected = selected;
        this.labels = labels;
        this.count = count;
        this.items = items;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Which selection is restored depends on the list the caller passed in; membership is
        // tested on 1-based position strings.
        SettingDialogs.zoomNames = selected;
        host.sensorItems.clear();
        labels.clear();
        for (int i = 0; i < count; i++) {
            String label = "";
            label = LayoutUtils.newBuilder(label)
                    .append(items[i])
                    .toString();
            labels.add(label);
            LabeledFlag Model = SettingDialogs.zoomNames.contains(String.valueOf(i + 1)) ?
                    new LabeledFlag(items[i], true) :
                    new LabeledFlag(items[i], false);
            host.sensorItems.add(Model);
        }
        host.speedAdapter.notifyDataSetChanged();
    }
}
