/*
 * Turns the delay bottom sheet's inputs into a delay range in milliseconds and hands it to the
 * content screen's DelayCallback. host.viewListener must be that callback, or the cast throws
 * ClassCastException. The first radio button means no delay and the second a fixed delay. Any
 * other state means a random range built from four pickers, and only a valid choice closes the
 * sheet.
 */
package app.ui.listener;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ContentDetailTwoActivity;
import kr.co.dorvetix.R;

public final class DelayApplyClickListener implements View.OnClickListener {

    public final SettingDialogs host;
    public final RadioButton radioA;
    public final RadioButton radioB;
    public final NumberPicker firstPicker;
    public final NumberPicker secondPicker;
    public final NumberPicker thirdPicker;
    public final NumberPicker fourthPicker;
    public final NumberPicker fifthPicker;
    public final NumberPicker sixthPicker;
    public final View view;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DelayApplyClickListener(SettingDialogs host, RadioButton radioA, RadioButton radioB, NumberPicker firstPicker,
                            NumberPicker secondPicker, NumberPicker thirdPicker, NumberPicker fourthPicker,
                            NumberPicker fifthPicker, NumberPicker sixthPicker, View view, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.host = host;
        this.radioA = radioA;
        this.radioB = radioB;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.thirdPicker = thirdPicker;
        this.fourthPicker = fourthPicker;
        this.fifthPicker = fifthPicker;
        this.sixthPicker = sixthPicker;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (radioA.isChecked()) {
            ((ContentDetailTwoActivity.SettingHandler.DelayCallback) host.viewListener).onDelayChanged(0, 0);
        } else if (radioB.isChecked()) {
            // Each picker pair gives whole and tenth units scaled by 1000 and 100, so 2 and 5 give
            // 2500; the same value is passed as both bounds.
            int delay = (firstPicker.getValue() * 1000 + secondPicker.getValue() * 100);
            ((ContentDetailTwoActivity.SettingHandler.DelayCallback) host.viewListener).onDelayChanged(delay, delay);
        } else {
            int min = (thirdPicker.getValue() * 1000 + fourthPicker.getValue() * 100);
            int max = (fifthPicker.getValue() * 1000 + sixthPicker.getValue() * 100);

            // A range needs min strictly below max: 1.5 to 1.5 gives 1500 >= 1500, which shows the
            // message and returns with the sheet still open.
            if (min >= max) {
                ToastUtils.showCenteredToast(
                        view.getContext(),
                        view.getContext().getString(R.string.activity_training_modify_delay_msg),
                        Toast.LENGTH_SHORT
                );
                return;
            }

            ContentDetailTwoActivity.SettingHandler.DelayCallback callback =
                    (ContentDetailTwoActivity.SettingHandler.DelayCallback) host.viewListener;
            callback.onDelayChanged(min, max);
        }

        // Reached only after a callback was made, never on the rejected-range path.
        this.dialog.dismiss();
    }
}
