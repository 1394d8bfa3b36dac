/*
 * Flips the checked state of the tapped row's check view on each tap, so repeated taps alternate
 * between checked and unchecked.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import kr.co.dorvetix.R;

public class CheckToggleItemClickListener implements AdapterView.OnItemClickListener {
    public CheckToggleItemClickListener(SettingDialogs dialogs) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckedTextView item = view.findViewById(R.id.listCheckbox);
        item.setChecked(!item.isChecked());
    }
}
