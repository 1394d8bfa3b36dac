/*
 * Applies the chosen filter entries to the measurement screen. It joins SettingDialogs.zoomNames
 * with commas into howFilter, sets the when fields to a single space, reloads page 1 and closes
 * the dialog. host.howFilterListener must be a ModeListener, or the cast throws
 * ClassCastException.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import kr.co.dorvetix.Activity.MeasurementActivity;

public class MeasurementConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingDialogs host;

    public MeasurementConfirmClickListener(SettingDialogs host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String whenText = org.apache.commons.lang3.StringUtils.join(SettingDialogs.zoomNames, ",");
        MeasurementActivity.SettingHandler.ModeListener listener =
                (MeasurementActivity.SettingHandler.ModeListener) host.howFilterListener;
        MeasurementActivity activity = listener.parent.activity;
        activity.whenFilter = " ";
        activity.whenText = " ";

        // An empty selection is sent as "0"; entries 2 and 5 become "2,5".
        if (!whenText.isEmpty()) {
            listener.parent.activity.howFilter = whenText;
        } else {
            listener.parent.activity.howFilter = "0";
        }

        try {
            listener.parent.activity.loadItems(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
