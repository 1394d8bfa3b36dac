/*
 * Applies the chosen speedNames as a filter on the measurement screen. The names are joined with
 * commas into whoFilter, whenFilter and whenText are reset to a single space, and loadItems is
 * called with 1 before the dialog closes.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import kr.co.dorvetix.Activity.MeasurementActivity;

public class MeasurementConfirmClickListener2 implements View.OnClickListener {
    public MeasurementConfirmClickListener2(SettingDialogs dialogs, AlertDialog dialog) {
        this.owner = dialogs;
        this.dialog = dialog;
    }
    public final SettingDialogs owner;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        // With speedNames ["2","5"], the joined value is "2,5".
        String joined = org.apache.commons.lang3.StringUtils.join(SettingDialogs.speedNames, ",");
        MeasurementActivity.SettingHandler.FilterListener filterListener = (MeasurementActivity.SettingHandler.FilterListener) owner.whoFilterListener;
        MeasurementActivity activity = filterListener.parent.activity;
        activity.whenFilter = " ";
        activity.whenText = " ";
        // an empty selection is sent as "0"
        if (!joined.isEmpty()) {
            filterListener.parent.activity.whoFilter = joined;
        } else {
            filterListener.parent.activity.whoFilter = "0";
        }
        try {
            filterListener.parent.activity.loadItems(1);
        } catch (Exception e) {
            // A failed load is only printed, so the dialog still closes.
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
