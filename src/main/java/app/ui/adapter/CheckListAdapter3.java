/*
 * Shows a list of labels as checkable rows and records each toggle in the shared
 * SettingDialogs.touchValues collection. Row text comes from items and check state from entries at
 * the same position, so the two lists must line up, and checkedItems can make extra rows look
 * checked by label. A tap flips the row, adds or removes the symbol GameUtils.indexToSymbol gives
 * for that position, and redraws the check.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import d.j.a.a.AppHelper;
import app.model.LabeledFlag;
import app.ui.listener.SettingDialogs;
import app.util.GameUtils;
import kr.co.dorvetix.R;

public class CheckListAdapter3 extends ArrayAdapter {
    public List<String> items = null;
    public List<String> checkedItems = null;
    public Activity activity;

    public int layoutResId;

    public List<LabeledFlag> entries;


    /**
     * The resource id goes to the superclass but the lists do not, so row count and items come
     * only from the overrides below.
     */
    public CheckListAdapter3(Context context, ArrayList<String> items, List<String> checkedItems, int itemLayoutRecource, List<LabeledFlag> entries) {
        super(context, itemLayoutRecource);

        this.items = items;
        this.checkedItems = checkedItems;
        this.layoutResId = itemLayoutRecource;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Holds no views; it only serves as the tag on an inflated row.
     */
    public class ListItemHolder {
        public ListItemHolder(View view) {
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemHolder listViewHolder;
        final LabeledFlag flag;

        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            activity = (Activity) getContext();
            convertView = activity.getLayoutInflater().inflate(layoutResId, null);

            listViewHolder = new ListItemHolder(convertView);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListItemHolder) convertView.getTag();
        }

        flag = entries.get(position);
        String text = "   " + items.get(position);

        CheckedTextView checkBox = convertView.findViewById(R.id.listCheckbox);
        // Registering the click listener below sets the view clickable again, so taps still reach
        // it.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);

        checkBox.setChecked(entries.get(position).checked);

        final CheckedTextView finalCheckBox = checkBox;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entries.get(position).checked = !entries.get(position).checked;

                // isChecked still shows the state from before this tap, and flag is the same
                // object as entries.get(position), so these assignments set its final value: shown
                // checked means symbol removed, flag false, box cleared.
                if(finalCheckBox.isChecked()) {
                    SettingDialogs.touchValues.remove(GameUtils.indexToSymbol(position));
                    flag.checked = false;
                }
                else {
                    SettingDialogs.touchValues.add(GameUtils.indexToSymbol(position));
                    flag.checked = true;
                }
                finalCheckBox.setChecked(entries.get(position).checked);
            }
        });



        if (text != null) {
            checkBox.setText(text);
        }

        // A label listed in checkedItems shows as checked even when its flag is false, and the
        // flag is left unchanged.
        if (checkedItems != null && checkedItems.size() > 0) {
            for(int i=0 ; i<checkedItems.size() ; i++) {
                if(flag.label.equals(checkedItems.get(i))) {
                    checkBox.setChecked(true);
                }
            }
        }

        if (convertView instanceof ViewGroup) {
            AppHelper.applyFont((ViewGroup) convertView, null);
        }

        return convertView;
    }

}
