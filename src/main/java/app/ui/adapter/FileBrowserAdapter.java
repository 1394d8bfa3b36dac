/*
 * Supplies the rows of a file browser chooser from two string array resources. Visible names come
 * from dfu_app_file_browser and each position's item from dfu_app_file_browser_action, so the
 * arrays must be index-aligned, with the action array at least as long as the name array.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import kr.co.dorvetix.R;

public class FileBrowserAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final Resources resources;

    public FileBrowserAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return resources.getStringArray(R.array.dfu_app_file_browser).length;
    }

    @Override
    public Object getItem(final int position) {
        return resources.getStringArray(R.array.dfu_app_file_browser_action)[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_file_browser_item, parent, false);
        }

        // The inflated layout's root must itself be a TextView with a start compound drawable.
        // That drawable's level is set to the row position, so row 0 uses level 0, row 1 uses
        // level 1, and so on.
        final TextView textView = (TextView) convertView;
        textView.setText(resources.getStringArray(R.array.dfu_app_file_browser)[position]);
        textView.getCompoundDrawablesRelative()[0].setLevel(position);
        return convertView;
    }
}
