/*
 * Applies the play-time bottom sheet. The checked radio button picks mode 1, 2 or 3, and the
 * matching pickers fill host.selectedIndex (total seconds) and host.selection (a count). The
 * results then go to the content screen's fields, its three text views and the shared gameConfig
 * from ActivityStack. The host fields carry values between the two stages and keep them across
 * clicks.
 */
package app.ui.listener;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Toast;

import app.model.ActivityStack;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.R;

/**
 * Reads the chosen mode and values, rejects a zero play time, then writes the result to
 * ContentDetailActivity and to the shared game config. host.dismissListener must be a PlayTimeCallback, or the cast
 * throws ClassCastException.
 */
public class PlayTimeApplyClickListener implements View.OnClickListener {
    public final RadioButton radioOne;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final View view;
    public final NumberPicker modeTwoValue;
    public final RadioButton radioTwo;
    public final NumberPicker modeThreeMinutes;
    public final NumberPicker modeThreeSeconds;
    public final NumberPicker modeThreeValue;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final SettingDialogs host;

    public PlayTimeApplyClickListener(SettingDialogs host, RadioButton radioOne, RadioButton radioTwo, NumberPicker minutePicker,
                               NumberPicker secondPicker, View view, NumberPicker modeTwoValue,
                               NumberPicker modeThreeMinutes, NumberPicker modeThreeSeconds, NumberPicker modeThreeValue,
                               com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.host = host;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.view = view;
        this.modeTwoValue = modeTwoValue;
        this.modeThreeMinutes = modeThreeMinutes;
        this.modeThreeSeconds = modeThreeSeconds;
        this.modeThreeValue = modeThreeValue;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With neither radio button checked, control falls through to mode 3, so the third panel's
        // pickers are used.
        if (radioOne.isChecked()) {
            host.selectedPosition = 1;
        } else if (radioTwo.isChecked()) {
            host.selectedPosition = 2;
        } else {
            host.selectedPosition = 3;
        }

        if (host.selectedPosition == 1) {
            // Total seconds is minutes times 60 plus seconds, so 2 and 15 give 135.
            host.selectedIndex = (minutePicker.getValue() * 60) + secondPicker.getValue();

            // A total of zero shows the message and returns before anything is stored, leaving the
            // sheet open; host.selectedPosition has still been updated.
            if (host.selectedIndex == 0) {
                ToastUtils.showCenteredToast(
                        view.getContext(),
                        view.getContext().getString(R.string.training_make_wrong_play_time),
                        Toast.LENGTH_SHORT
                );
                return;
            }
        } else if (host.selectedPosition == 2) {
            // Mode 2 sets only selection; selectedIndex keeps its earlier value, and that value is
            // still written to playSeconds and the game config below.
            host.selection = modeTwoValue.getValue();
        } else {
            // Mode 3 needs both a time and a count. The zero-time check runs before selection is
            // read, so a rejected click leaves selection unchanged.
            host.selectedIndex = (modeThreeMinutes.getValue() * 60) + modeThreeSeconds.getValue();

            if (host.selectedIndex == 0) {
                ToastUtils.showCenteredToast(
                        view.getContext(),
                        view.getContext().getString(R.string.training_make_wrong_play_time),
                        Toast.LENGTH_SHORT
                );
                return;
            }
            host.selection = modeThreeValue.getValue();
        }

        // Hand the chosen values to the content screen, show them there and store them
        ContentDetailActivity.SettingHandler.PlayTimeCallback callback =
                (ContentDetailActivity.SettingHandler.PlayTimeCallback) host.dismissListener;
        int playTime = host.selectedIndex;
        int count = host.selection;
        int mode = host.selectedPosition;
        ContentDetailActivity activity = callback.parent.activity;
        // The activity fields are written before the texts because the mode 1 branch reads
        // playSeconds back from the activity.
        activity.playSeconds = playTime;
        activity.tapCount = count;
        activity.playTimeType = mode;
        // Mode 1 clears the count and separator texts and shows only the time. A multiple of 60
        // shows whole units with one suffix, so 120 gives 2. A value under 60 shows the raw number
        // with the other suffix, so 45 gives 45. Any other value shows both parts, so 135 gives 2
        // and 15.
        if (mode == 1) {
            activity.playTouchText.setText(null);
            activity.timeOrTouchText.setText(null);
            if (activity.playSeconds % 60 == 0) {
                activity.playSecondText.setText(activity.playSeconds / 60 + "\ubd84");
            } else if (activity.playSeconds - 60 <= 0) {
                activity.playSecondText.setText(activity.playSeconds + "\ucd08");
            } else {
                activity.playSecondText.setText(activity.playSeconds / 60 + "\ubd84" + activity.playSeconds % 60 + "\ucd08");
            }
        } else if (mode == 2) {
            // Mode 2 shows only the count with its suffix and blanks both time texts.
            activity.timeOrTouchText.setText(null);
            activity.playSecondText.setText(null);
            activity.playTouchText.setText(count + "\ud0ed");
        } else if (mode == 3) {
            // Mode 3 shows time and count with "/" between them. The time uses the same three
            // cases as mode 1 with the middle test reversed, so 90 gives the split form with 1 and
            // 30.
            activity.timeOrTouchText.setText("/");
            activity.playTouchText.setText(count + "\ud0ed");
            if (playTime % 60 == 0) {
                activity.playSecondText.setText(playTime / 60 + "\ubd84");
            } else if (playTime - 60 > 0) {
                activity.playSecondText.setText(playTime / 60 + "\ubd84" + playTime % 60 + "\ucd08");
            } else {
                activity.playSecondText.setText(playTime + "\ucd08");
            }
        }
        // The end type is stored as a string, such as "3", while time and count stay ints; the
        // sheet closes only after all three are saved.
        ActivityStack.getInstance().gameConfig.setExerTime(activity.playSeconds);
        ActivityStack.getInstance().gameConfig.setExerTouchCount(activity.tapCount);
        ActivityStack.getInstance().gameConfig.setExerEndType(String.valueOf(activity.playTimeType));
        dialog.dismiss();
    }
}
