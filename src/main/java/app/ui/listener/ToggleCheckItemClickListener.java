/*
 * Flips the check mark of a clicked list row through its listCheckbox view; the row layout must
 * contain that id, and the position and id are ignored.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import kr.co.dorvetix.R;

public class ToggleCheckItemClickListener implements AdapterView.OnItemClickListener {
    public ToggleCheckItemClickListener(SettingDialogs host) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckedTextView checkBox = view.findViewById(R.id.listCheckbox);
        checkBox.setChecked(!checkBox.isChecked());
    }
}
