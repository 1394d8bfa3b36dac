/*
 * Confirms the sensitivity sheet. It turns the seek bar count into a sensitivity, shows its label
 * on the detail activity and saves it in the shared game config before closing.
 */
package app.ui.listener;

import android.view.View;

import app.model.ActivityStack;
import app.util.GameUtils;
import kr.co.dorvetix.Activity.ContentDetailTwoActivity;

public class TimeAddConfirmListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public TimeAddConfirmListener(SettingDialogs owner, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        SettingDialogs.PlayerListener tapListener = this.owner.tapListener;
        // the seek bar range starts at 10
        int value = this.owner.count + 10;
        // Requires owner.tapListener to be a SensitivityCallback, or the cast throws.
        ContentDetailTwoActivity.SettingHandler.SensitivityCallback timeListener = (ContentDetailTwoActivity.SettingHandler.SensitivityCallback) tapListener;
        // The label and the stored value both use count + 10, so progress 5 gives 15.
        timeListener.parent.activity.sensorSensitivityText.setText(GameUtils.getSensitivityLabel(timeListener.parent.activity.context, value));
        ActivityStack.getInstance().gameConfig.setSensitivity(value);
        this.dialog.dismiss();
    }
}
