/*
 * ArrayAdapter that shows one checkable row per name. Each row takes its checked state from the
 * matching LabeledFlag, and any row whose label appears in checkedNames is also shown checked.
 * Tapping a row's checkbox flips its flag and adds or removes the row's 1-based position, as a
 * string, in the shared SettingDialogs.touchNames collection, so that collection and the flags
 * change together. names sets the row count and text, and items must hold at least as many
 * entries.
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

import app.model.LabeledFlag;
import app.ui.listener.SettingDialogs;
import support.common.view.helper.LayoutUtils;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;

public class CheckListAdapter
extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public List<String> names;
    public List<String> checkedNames;
    public List<LabeledFlag> items;

    @Override
    public Object getItem(int n) {
        // Returns the row's name string, not its LabeledFlag.
        return this.names.get(n);
    }

    @Override
    public long getItemId(int n) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(final int n, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The adapter's context must be an Activity, or this cast throws ClassCastException.
            this.activity = (Activity)this.getContext();
            convertView = this.activity.getLayoutInflater().inflate(this.layoutId, null);
            convertView.setTag(new ItemViewHolder(convertView));
        } else {
            ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
        }
        final LabeledFlag item = this.items.get(n);
        String itemStr = LayoutUtils.newBuilder("   ").append(this.names.get(n)).toString();
        CheckedTextView checkbox = (CheckedTextView)convertView.findViewById(R.id.listCheckbox);
        checkbox.setFocusable(false);
        // setOnClickListener below makes the view clickable again, so taps still reach the
        // listener.
        checkbox.setClickable(false);
        checkbox.setChecked(this.items.get(n).checked);
        checkbox.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Toggle the stored flag and keep the shared selection list in sync
                boolean bl = CheckListAdapter.this.items.get(n).checked;
                CheckListAdapter.this.items.get(n).checked = !bl;
                // The result follows the checkbox's displayed state and overwrites the flip above,
                // since item was read from the same list slot. For example, if row index 2 is
                // shown unchecked, "3" is added and the flag becomes true.
                if (((CheckedTextView)v).isChecked()) {
                    SettingDialogs.touchNames.remove(String.valueOf(n + 1));
                    item.checked = false;
                } else {
                    SettingDialogs.touchNames.add(String.valueOf(n + 1));
                    item.checked = true;
                }
                CheckedTextView checkbox = (CheckedTextView)v;
                checkbox.setChecked(CheckListAdapter.this.items.get(n).checked);
            }
        });
        if (itemStr != null) {
            checkbox.setText(itemStr);
        }
        // Runs after the flag is applied, so a row whose label is listed here shows checked even
        // when its flag is false; a null or empty list changes nothing.
        if (this.checkedNames != null && this.checkedNames.size() > 0) {
            for (int i = 0; i < this.checkedNames.size(); ++i) {
                if (!item.label.equals(this.checkedNames.get(i))) continue;
                checkbox.setChecked(true);
            }
        }
        if (convertView instanceof ViewGroup) {
            AppHelper.applyFont((ViewGroup)convertView, null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    public CheckListAdapter(Context context, ArrayList<String> names, List<String> checkedNames, int layoutId, List<LabeledFlag> items) {
        super(context, layoutId);
        this.names = names;
        this.checkedNames = checkedNames;
        this.layoutId = layoutId;
        this.items = items;
    }

    public class ItemViewHolder {
        public ItemViewHolder(View itemView) {
        }
    }
}
