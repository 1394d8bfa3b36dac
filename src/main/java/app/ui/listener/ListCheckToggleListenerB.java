/*
 * Toggles the CheckedTextView found in the clicked row. Nothing else is read or stored, so the
 * check lives only in the row view.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import kr.co.dorvetix.R;

public class ListCheckToggleListenerB implements AdapterView.OnItemClickListener {

    public ListCheckToggleListenerB(SettingDialogs owner) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckedTextView checkbox = (CheckedTextView)view.findViewById(R.id.listCheckbox);
        checkbox.setChecked(!checkbox.isChecked());
    }
}
