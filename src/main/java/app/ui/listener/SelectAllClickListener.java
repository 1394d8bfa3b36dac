/*
 * A click clears every selection: SettingDialogs.zoomNames is emptied and host.sensorItems is
 * rebuilt with each of the first count items unchecked. host.speedAdapter is then told to redraw.
 */
package app.ui.listener;

import android.view.View;

import java.util.ArrayList;

import app.model.LabeledFlag;
import support.common.view.helper.LayoutUtils;

public class SelectAllClickListener implements View.OnClickListener {
    public final String[] items;
    public final SettingDialogs host;
    public final ArrayList labels;
    public final int count;

    public SelectAllClickListener(SettingDialogs host, ArrayList labels, int count, String[] items) {
        this.host = host;
        this.labels = labels;
        this.count = count;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        labels.clear();
        // clear() empties the shared list object itself rather than replacing it, so every holder
        // of that list sees it empty.
        SettingDialogs.zoomNames.clear();
        host.sensorItems.clear();
        for (int i = 0; i < count; i++) {
            String label = "";
            label = LayoutUtils.newBuilder(label)
                    .append(items[i])
                    .toString();
            labels.add(label);
            LabeledFlag Model = new LabeledFlag(items[i], false);
            host.sensorItems.add(Model);
        }
        host.speedAdapter.notifyDataSetChanged();
    }
}
