/*
 * Renders one checkable text row per entry in names and keeps three things in step when a row is
 * tapped: the row's LabeledFlag, the checked view and the shared SettingDialogs.selectedValues
 * collection. The value added to or removed from that collection is GameUtils.indexToSymbol of the
 * row's position. Row state is read from items at the same position as names, so items must be at
 * least as long as names. A label found in checkedNames forces its row to show as checked on each
 * bind.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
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
import app.util.GameUtils;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;

@SuppressLint("InflateParams")
public class CheckListAdapter2 extends ArrayAdapter{
    /**
     * Its size is the row count, and each entry is shown after three leading spaces.
     */
    public List<String> names = null;
    public List<String> checkedNames = null;
    public int layoutRes;
    public Activity activity = null;
    public List<LabeledFlag> items = null;

    public class CheckViewTag {

        public CheckViewTag(View base){
        }
    }

    public CheckListAdapter2(Context ctx, ArrayList<String> viewName, List<String> checkedName, int resource, List<LabeledFlag> items){
        super(ctx, resource);
        this.names = viewName;
        this.checkedNames = checkedName;
        this.layoutRes = resource;
        this.items = items;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        CheckViewTag holder = null;
        // Only a fresh row is inflated, and a recycled convertView is reused as is. The checkbox
        // is still looked up by id on every bind because the tag holds no views.
        if(row == null)
        {
            activity = (Activity)getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflating with a null parent drops the root's XML layout params, which is what the
            // InflateParams suppression on the class covers.
            row = inflater.inflate(layoutRes, null);
            holder = new CheckViewTag(row);
            row.setTag(holder);
        }
        else
        {
            holder = (CheckViewTag)row.getTag();
        }


        final LabeledFlag item = items.get(position);
        String s = "   ";
        String name = s + names.get(position);

        final CheckedTextView checkBox = row.findViewById(R.id.listCheckbox);
        checkBox.setFocusable(false);
        // The setOnClickListener call below makes the view clickable again, so taps still reach
        // the listener.
        checkBox.setClickable(false);
        checkBox.setChecked(items.get(position).checked);

        // Each bind installs a new listener in place of the old one, so a recycled row always acts
        // for its current position.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle here is overwritten below, because item is this same object. The
                // final flag is the opposite of the view's state before the tap. Example: tapping
                // a checked row removes its symbol and leaves it unchecked.
                items.get(position).checked = !items.get(position).checked;
                CheckedTextView tv = (CheckedTextView) v;
                if(tv.isChecked()){
                    SettingDialogs.selectedValues.remove(GameUtils.indexToSymbol(position));
                    item.checked = false;
                }
                else{
                    SettingDialogs.selectedValues.add(GameUtils.indexToSymbol(position));
                    item.checked = true;
                }
                tv.setChecked(items.get(position).checked);
            }
        });

        if(name != null)
            checkBox.setText(name);

        // This loop can only set a row checked. A label missing from checkedNames keeps the state
        // read from items.
        if(checkedNames != null)
        {
            if(checkedNames.size() > 0)
            {
                for(int i = 0; i < checkedNames.size(); i++)
                {
                    if(item.label.equals((String)checkedNames.get(i)))
                        checkBox.setChecked(true);
                }
            }
        }

        // Only a ViewGroup root is passed to AppHelper.applyFont; any other row is returned
        // without that call.
        if (row instanceof ViewGroup)
            AppHelper.applyFont((ViewGroup) row, null);

        return row;
    }
}
