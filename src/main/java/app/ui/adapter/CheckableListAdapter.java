/*
 * Shows a list of names as checkable rows, each backed by the LabeledFlag at the same index in
 * items. Tapping a row flips the box and adds or removes the row's 1-based number, as a string, in
 * the static SettingDialogs.ruleNames list, so callers read the selection from that shared list.
 * Labels found in checkedNames are drawn checked whatever their flag says.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.model.LabeledFlag;
import app.ui.listener.SettingDialogs;

public class CheckableListAdapter extends ArrayAdapter {

    public List<String> names;
    public List<String> checkedNames;
    public int layoutResId;
    public Activity activity;
    public List<LabeledFlag> items;
    public List<String> selectedNames;


    /**
     * getCount follows names, but getView also reads items at each position, so items needs at
     * least as many entries as names.
     */
    public CheckableListAdapter(@NonNull Context context, ArrayList<String> names, List<String> checkedNames,
                                int resource, List<LabeledFlag> items) {
        super(context, resource);

        this.names = names;
        this.checkedNames = checkedNames;
        this.layoutResId = resource;
        this.items = items;
        this.selectedNames = selectedNames;

    }
    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return this.names.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        CheckableViewHolder holder = null;

        if (row == null) {

            // The context must be an Activity, or this cast throws ClassCastException.
            activity = (Activity) getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(layoutResId, null);

            holder = new CheckableViewHolder(row);
            row.setTag(holder);
        }
        else {
            holder = (CheckableViewHolder) row.getTag();
        }

        final LabeledFlag flag = items.get(position);
        // The three leading spaces pad the text away from the check mark.
        String name = "   " + this.names.get(position);
        CheckedTextView listCheckbox = row.findViewById(R.id.listCheckbox);

        listCheckbox.setFocusable(false);
        listCheckbox.setClickable(false);
        listCheckbox.setChecked(items.get(position).checked);


        // setOnClickListener makes the view clickable again, so taps still reach this listener
        // despite setClickable(false) above.
        listCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                items.get(position).checked=!items.get(position).checked;

                CheckedTextView listCheckbox = (CheckedTextView) v;
                // The branch goes by the box's shown state: if it shows checked, the number is
                // removed and the flag cleared, otherwise it is added and the flag set. For
                // example, tapping the unchecked fifth row (position 4) adds "5".
                if (listCheckbox.isChecked()) {
                    SettingDialogs.ruleNames.remove(String.valueOf(position + 1));
                    flag.checked = false;
                }else {
                    SettingDialogs.ruleNames.add(String.valueOf(position + 1));
                    flag.checked = true;
                }
                listCheckbox.setChecked(items.get(position).checked);
            }
        });

        listCheckbox.setText(name);

        // A label match only forces the box to show checked; flag.checked itself is left
        // unchanged.
        if( this.checkedNames != null && this.checkedNames.size() > 0) {
            for (int i = 0;i < this.checkedNames.size(); i++) {
                if (flag.label.equals(this.checkedNames.get(i))) {
                    listCheckbox.setChecked(true);
                }
            }
        }

        if (row instanceof ViewGroup) d.j.a.a.AppHelper.applyFont((ViewGroup) row, null);
        return row;
    }

    public class CheckableViewHolder {
        public CheckableViewHolder(View v) {
        }
    }
}
