/*
 * Moves a number picker to the fixed value given at construction each time the view is clicked;
 * repeated clicks leave it at that value.
 */
package app.ui.listener;

import android.view.View;
import android.widget.NumberPicker;

public class NumberPickerSetClickListener implements View.OnClickListener {
    public NumberPickerSetClickListener(SettingDialogs dialogs, NumberPicker numberPicker, int dayValue) {
        this.picker = numberPicker;
        this.value = dayValue;
    }
    public final NumberPicker picker;
    public final int value;

    @Override
    public void onClick(View v) {
        picker.setValue(value);
    }
}
