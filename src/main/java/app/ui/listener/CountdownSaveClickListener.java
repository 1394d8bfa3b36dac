/*
 * Saves a countdown length picked in a bottom sheet. The picker value is written to the settings
 * screen's field and label, stored under the countdown_time key in a named shared preferences
 * file, and then the sheet closes. The owner's state listener must be the settings screen's
 * countdown listener, or the cast throws.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Objects;

import app.settings.AppPreferences;
import kr.co.dorvetix.Activity.SettingActivity;

public class CountdownSaveClickListener implements View.OnClickListener {
    public CountdownSaveClickListener(SettingDialogs dialogs, NumberPicker secondsPicker, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.owner = dialogs;
        this.picker = secondsPicker;
        this.bottomSheet = bottomSheet;
    }
    public final SettingDialogs owner;
    public final NumberPicker picker;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public void onClick(View view) {
        SettingDialogs.StateListener listener = owner.stateListener;
        int value = picker.getValue();
        SettingActivity.CountdownOpener.CountdownListener countdownListener = (SettingActivity.CountdownOpener.CountdownListener) listener;
        SettingActivity activity = countdownListener.parent.outer;
        activity.countdownTime = value;
        // The label is the number followed by a fixed suffix, so a value of 5 reads as 5 followed
        // by that suffix.
        activity.countdownText.setText(String.valueOf(value) + "\ucd08");
        AppPreferences preferences = AppPreferences.getInstance();
        Context context = countdownListener.parent.outer.context;
        Objects.requireNonNull(preferences);
        SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", 0).edit();
        editor.putInt("countdown_time", value);
        // apply() writes asynchronously, so the sheet closes without waiting for the disk write.
        editor.apply();
        bottomSheet.dismiss();
    }
}
