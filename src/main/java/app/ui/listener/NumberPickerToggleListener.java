/*
 * Applies a preset to a number picker. A positive value is set on the picker, checks radio and
 * shows the layout; zero or less resets the picker to 0, checks otherRadio and hides the layout.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

public final class NumberPickerToggleListener implements View.OnClickListener {
    public final int value;
    public final NumberPicker picker;
    public final RadioButton radio;
    public final LinearLayout layout;
    public final RadioButton otherRadio;

    public NumberPickerToggleListener(int value, NumberPicker picker, RadioButton radio, LinearLayout layout, RadioButton otherRadio) {
        this.value = value;
        this.picker = picker;
        this.radio = radio;
        this.layout = layout;
        this.otherRadio = otherRadio;
    }

    public final void onClick(View view) {
        int value = this.value;
        NumberPicker picker = this.picker;
        RadioButton radio = this.radio;
        LinearLayout layout = this.layout;
        RadioButton otherRadio = this.otherRadio;
        // The value is fixed per instance. For example, 5 sets the picker to 5 and shows the
        // layout, while 0 hides it.
        if (value > 0) {
            picker.setValue(value);
            radio.setChecked(true);
            layout.setVisibility(View.VISIBLE);
        } else {
            picker.setValue(0);
            otherRadio.setChecked(true);
            // GONE, unlike INVISIBLE, frees the layout's space.
            layout.setVisibility(View.GONE);
        }

    }
}
