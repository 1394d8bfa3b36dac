/*
 * Shows the panel for the mode captured at construction and fills its pickers and radio button
 * from the stored seconds and delay. All three panels are hidden first and then one is shown. Mode
 * 1 uses the first panel, mode 2 the second, and any other value the third.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

public class ModeSwitchClickListener implements View.OnClickListener {
    public final LinearLayout modePanel1;
    public final LinearLayout modePanel2;
    public final LinearLayout modePanel3;
    public final int mode;
    public final int seconds;
    public final NumberPicker minutePicker1;
    public final NumberPicker secondPicker1;
    public final RadioButton radioMode1;
    public final NumberPicker valuePicker2;
    public final int delay;
    public final RadioButton radioMode2;
    public final NumberPicker minutePicker3;
    public final NumberPicker secondPicker3;
    public final NumberPicker delayPicker;
    public final RadioButton radioMode3;

    public ModeSwitchClickListener(SettingDialogs host, LinearLayout modePanel1, LinearLayout modePanel2, LinearLayout modePanel3,
                           int mode, int seconds, NumberPicker minutePicker1, NumberPicker secondPicker1, RadioButton radioMode1,
                           NumberPicker valuePicker2, int delay, RadioButton radioMode2, NumberPicker minutePicker3,
                           NumberPicker secondPicker3, NumberPicker delayPicker, RadioButton radioMode3) {
        this.modePanel1 = modePanel1;
        this.modePanel2 = modePanel2;
        this.modePanel3 = modePanel3;
        this.mode = mode;
        this.seconds = seconds;
        this.minutePicker1 = minutePicker1;
        this.secondPicker1 = secondPicker1;
        this.radioMode1 = radioMode1;
        this.valuePicker2 = valuePicker2;
        this.delay = delay;
        this.radioMode2 = radioMode2;
        this.minutePicker3 = minutePicker3;
        this.secondPicker3 = secondPicker3;
        this.delayPicker = delayPicker;
        this.radioMode3 = radioMode3;
    }

    @Override
    public void onClick(View v) {
        // Hiding every panel first means the result does not depend on which panel was visible
        // before.
        modePanel1.setVisibility(LinearLayout.GONE);
        modePanel2.setVisibility(LinearLayout.GONE);
        modePanel3.setVisibility(LinearLayout.GONE);
        if (mode == 1) {
            // Seconds of 60 or more are split, so 125 puts 2 in the minute picker and 5 in the
            // second picker.
            if (seconds >= 60) {
                minutePicker1.setValue(seconds / 60);
                secondPicker1.setValue(seconds % 60);
            } else {
                // Below 60 only the second picker is set, so the minute picker keeps whatever
                // value it already had.
                secondPicker1.setValue(seconds);
            }

            radioMode1.setChecked(true);

            modePanel1.setVisibility(LinearLayout.VISIBLE);
        } else if (mode == 2) {
            // The stored delay is written unchanged to the single picker of this mode.
            valuePicker2.setValue(delay);

            radioMode2.setChecked(true);

            modePanel2.setVisibility(LinearLayout.VISIBLE);
        } else {
            // Mode 3 splits seconds the same way as mode 1, so 90 gives 1 and 30, and it also
            // restores the delay picker.
            if (seconds >= 60) {
                minutePicker3.setValue(seconds / 60);
                secondPicker3.setValue(seconds % 60);
            } else {
                secondPicker3.setValue(seconds);
            }
            delayPicker.setValue(delay);
            radioMode3.setChecked(true);
            modePanel3.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
