/*
 * Turns the picked rule numbers into a comma-joined list of profile ids and stores it as the
 * measurement activity's player filter. It sets whenFilter and whenText to a single space and
 * calls loadItems(1) before closing the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.model.ActivityStack;
import kr.co.dorvetix.Activity.MeasurementActivity;

public class MeasurementConfirmListener implements View.OnClickListener{

    public final SettingDialogs owner;
    public final AlertDialog dialog;

    public void onClick(View v) {
        for(int i = 0; i < SettingDialogs.ruleNames.size(); i++){
            // Each ruleNames entry must be a numeric one-based index into extraItems. For example,
            // names "1" and "3" yield the ids of items 0 and 2.
            SettingDialogs.ruleValues.add(String.valueOf(ActivityStack.getInstance().extraItems.get(Integer.parseInt(SettingDialogs.ruleNames.get(i)) - 1).getProfileId()));
        }

        String listToString = org.apache.commons.lang3.StringUtils.join(SettingDialogs.ruleValues, ",");
        MeasurementActivity.SettingHandler.FilterCallback measurementALphaListener = (MeasurementActivity.SettingHandler.FilterCallback) owner.playerFilterListener;
        measurementALphaListener.parent.activity.whenFilter = " ";
        measurementALphaListener.parent.activity.whenText = " ";

        if(!listToString.isEmpty()){
            measurementALphaListener.parent.activity.playerFilter = listToString;
        } else {
            // An empty selection is sent as "0" rather than as an empty filter.
            measurementALphaListener.parent.activity.playerFilter = "0";
        }

        try {
            measurementALphaListener.parent.activity.loadItems(1);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Cleared after use so the next confirm does not append to these ids.
        SettingDialogs.ruleValues.clear();
        dialog.dismiss();
    }

    public MeasurementConfirmListener(SettingDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
