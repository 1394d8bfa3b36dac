/*
 * Renders a checkable list of labels backed by LabeledFlag entries, with each toggle recording the
 * row's 1-based number as a string in SettingDialogs.selectedNames. labels and checkStates are
 * read at the same position and must stay aligned; the ArrayAdapter superclass holds no items of
 * its own. getView binds each row, wires its click handler, and marks rows whose flag label is in
 * selectedLabels as checked.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.listener.SettingDialogs;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;

public class NumberCheckListAdapter extends  ArrayAdapter {
    public List<String> labels;
    public int itemLayout;
    public List<LabeledFlag> checkStates;
    public List<String> selectedLabels;

    public Activity activity;

    public NumberCheckListAdapter(Context context, ArrayList<String> labels, List<String> selectedLabels,
                                  int itemLayout, List<LabeledFlag> checkStates) {
        super(context, itemLayout);
        this.labels = labels;
        this.selectedLabels = selectedLabels;
        this.itemLayout = itemLayout;
        this.checkStates = checkStates;
    }


    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckListViewHolder amh;
        if (convertView == null) {
            // Inflation uses the Activity's inflater with no parent, so the context passed in must
            // be an Activity.
            activity = (Activity) getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(this.itemLayout, null);

            amh = new CheckListViewHolder(convertView);

            convertView.setTag(amh);
        } else
            amh = (CheckListViewHolder) convertView.getTag();


        final LabeledFlag flag = checkStates.get(position);
        String checkListLabel = new StringBuilder("   ")
                .append(labels.get(position)).toString();

        final CheckedTextView labelCheckbox = (CheckedTextView) convertView.findViewById(R.id.listCheckbox);
        labelCheckbox.setFocusable(false);
        labelCheckbox.setClickable(false); // ignore click event on checkbox

        labelCheckbox.setChecked(checkStates.get(position).checked);
        // Setting a click listener turns clickability back on and overrides the call just above,
        // so this handler does run on taps.
        labelCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStates.get(position).checked = ! checkStates.get(position).checked;
                // isChecked gives the state before this tap, and the flag.checked assignments
                // override the toggle on the line above because both refer to the same object. For
                // example, the row at position 2, shown checked, removes "3" from selectedNames
                // and ends unchecked; shown unchecked, it adds "3" and ends checked.
                if (((CheckedTextView) v).isChecked()) {
                    SettingDialogs.selectedNames.remove(String.valueOf(position + 1)); // 탭 반복회수 해제
                    flag.checked = false;
                } else {
                    SettingDialogs.selectedNames.add(String.valueOf(position + 1)); // 탭 반복회수 삽입
                    flag.checked = true;
                }
                ((CheckedTextView) v).setChecked(checkStates.get(position).checked);
            }
        });

        if (checkListLabel != null) {
            labelCheckbox.setText(checkListLabel);
        }
        // A label in selectedLabels only forces the checkmark on; flag.checked is not updated, so
        // the next click toggles from the displayed state.
        if (selectedLabels != null && selectedLabels.size() > 0) {
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (flag.label.equals(selectedLabels.get(i))) {
                    labelCheckbox.setChecked(true);
                }
            }
        }

        if (convertView instanceof ViewGroup) {
            AppHelper.applyFont((ViewGroup) convertView, null);
        }

        return convertView;
    }

    public class CheckListViewHolder {
        public CheckListViewHolder(View view) {
        }
    }


}
