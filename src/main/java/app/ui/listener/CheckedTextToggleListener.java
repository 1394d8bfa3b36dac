/*
 * Toggles the check view inside a tapped list row on each tap.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import kr.co.dorvetix.R;

public class CheckedTextToggleListener implements AdapterView.OnItemClickListener {
    public CheckedTextToggleListener(SettingDialogs dialogs) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row layout must contain a view with this id, otherwise item is null and the call
        // below throws.
        CheckedTextView item = view.findViewById(R.id.listCheckbox);
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
    }
}
