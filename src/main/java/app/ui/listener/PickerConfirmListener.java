/*
 * Applies the light maintain time chosen in a bottom sheet. The picker value counts only while the
 * radio button is checked; otherwise the time is 0. A positive time is shown in the host
 * activity's text view and stored in the shared game config. A time of 0 hides that view and
 * stores 0. The dialog closes last.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import app.model.ActivityStack;
import kr.co.dorvetix.Activity.ContentDetailTwoActivity;

public final class PickerConfirmListener implements View.OnClickListener {
    public final SettingDialogs owner;
    public final RadioButton radioButton;
    public final NumberPicker picker;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public PickerConfirmListener(SettingDialogs settingDialogs, RadioButton radioButton, NumberPicker picker, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = settingDialogs;
        this.radioButton = radioButton;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialogs settings = this.owner;
        RadioButton radioButton = this.radioButton;
        NumberPicker picker = this.picker;
        Dialog dialog = this.dialog;
        SettingDialogs.SettingsListener listener = settings.modeListener;

        // This cast throws ClassCastException unless modeListener was set to a
        // ContentDetailTwoActivity.SettingHandler.DialogTarget.
        ContentDetailTwoActivity.SettingHandler.DialogTarget dialogListener = ((ContentDetailTwoActivity.SettingHandler.DialogTarget) listener);

        // Checked with the picker on 5 gives n = 5; unchecked gives 0, whatever the picker shows.
        int n = radioButton.isChecked() ? picker.getValue() : 0;

        if (n > 0) {
            dialogListener.parent.activity.lightMaintainTimeText.setVisibility(View.VISIBLE);
            dialogListener.parent.activity.lightMaintainTimeText.setText(String.valueOf(n));
            dialogListener.parent.activity.noMaintainTimeText.setText("초");

            ActivityStack.getInstance().gameConfig.setLightTime(n);
        } else {
            // Any n of 0 or less lands here, and the config then always gets 0 rather than n.
            dialogListener.parent.activity.lightMaintainTimeText.setVisibility(View.GONE);
            dialogListener.parent.activity.noMaintainTimeText.setText("무제한");

            ActivityStack.getInstance().gameConfig.setLightTime(0);

        }

        dialog.dismiss();
    }
}
