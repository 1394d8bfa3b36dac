/*
 * Restores the delay dialog to the delay range it was opened with when its reset button is
 * clicked. The constructor captures the opening start and end along with the dialog's radio
 * buttons, layouts and number pickers. onClick reads only those captured values, so any edits made
 * in the dialog since it opened are discarded. One of the three modes is checked, and at most one
 * of the fixed or random layouts stays visible.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import app.util.GameUtils;

/**
 * Puts the delay dialog back to the start and end it was opened with: both 0 selects no delay,
 * equal values the fixed delay and anything else the random range.
 */
public final class DelayResetClickListener implements View.OnClickListener {
    /**
     * Captured at construction and never changed, so repeated resets return to the same values.
     */
    public final int delayStart;
    public final int delayEnd;
    public final RadioButton noDelayButton;
    public final LinearLayout fixLayout;
    public final LinearLayout randomLayout;
    public final RadioButton fixButton;
    public final NumberPicker fixPicker;
    public final NumberPicker fixUnderPicker;
    public final RadioButton randomButton;
    public final NumberPicker startPicker;
    public final NumberPicker startUnderPicker;
    public final NumberPicker endPicker;
    public final NumberPicker endUnderPicker;

    public DelayResetClickListener(int delayStart, int delayEnd, RadioButton noDelayButton, LinearLayout fixLayout,
                                   LinearLayout randomLayout, RadioButton fixButton, NumberPicker fixPicker,
                                   NumberPicker fixUnderPicker, RadioButton randomButton, NumberPicker startPicker,
                                   NumberPicker startUnderPicker, NumberPicker endPicker, NumberPicker endUnderPicker) {
        this.delayStart = delayStart;
        this.delayEnd = delayEnd;
        this.noDelayButton = noDelayButton;
        this.fixLayout = fixLayout;
        this.randomLayout = randomLayout;
        this.fixButton = fixButton;
        this.fixPicker = fixPicker;
        this.fixUnderPicker = fixUnderPicker;
        this.randomButton = randomButton;
        this.startPicker = startPicker;
        this.startUnderPicker = startUnderPicker;
        this.endPicker = endPicker;
        this.endUnderPicker = endUnderPicker;
    }

    @Override
    public final void onClick(View v) {
        // Tested first because 0 and 0 are also equal; in the other order, a start and end of 0
        // would select the fixed delay instead of no delay.
        if (delayStart == 0 && delayEnd == 0) {
            noDelayButton.setChecked(true);
            fixLayout.setVisibility(View.GONE);
            randomLayout.setVisibility(View.GONE);
        } else if (delayStart == delayEnd) {
            fixButton.setChecked(true);
            fixPicker.setValue(GameUtils.extractDigit(delayStart, "1"));
            fixUnderPicker.setValue(GameUtils.extractDigit(delayStart, "2"));
            fixLayout.setVisibility(View.VISIBLE);
            randomLayout.setVisibility(View.GONE);
        } else {
            randomButton.setChecked(true);
            startPicker.setValue(GameUtils.extractDigit(delayStart, "1"));
            startUnderPicker.setValue(GameUtils.extractDigit(delayStart, "2"));
            endPicker.setValue(GameUtils.extractDigit(delayEnd, "1"));
            endUnderPicker.setValue(GameUtils.extractDigit(delayEnd, "2"));
            fixLayout.setVisibility(View.GONE);
            randomLayout.setVisibility(View.VISIBLE);
        }
    }
}
