/*
 * Toggles the check mark of whichever row was clicked; the state lives in the row's own
 * CheckedTextView, so nothing is stored in this listener.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import kr.co.dorvetix.R;

public class CheckItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public CheckItemClickListener(SettingDialogs owner) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckedTextView checkedTextView = view.findViewById(R.id.listCheckbox);
        // XOR with true flips the state: checked becomes unchecked and unchecked becomes checked.
        checkedTextView.setChecked(checkedTextView.isChecked() ^ true);
    }
}
