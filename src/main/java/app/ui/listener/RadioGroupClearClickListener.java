/*
 * Unchecks every button of the given radio group when clicked, so the group ends with no
 * selection.
 */
package app.ui.listener;

import android.view.View;
import android.widget.RadioGroup;

public class RadioGroupClearClickListener implements View.OnClickListener {
    public RadioGroupClearClickListener(SettingDialogs dialogs, RadioGroup radioGroup) {
        this.group = radioGroup;
    }
    public final RadioGroup group;

    @Override
    public void onClick(View v) {
        group.clearCheck();
    }
}
