/*
 * Renders one checkable row with an icon per entry in names. A tap updates the row's LabeledFlag,
 * the checked view and the shared SettingDialogs.speedNames collection, which holds one-based
 * position strings. Row state is read from items at the same position as names, so items must be
 * at least as long as names. A label found in checkedNames forces its row to show as checked on
 * each bind.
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
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.listener.SettingDialogs;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;

@SuppressLint("InflateParams")
public class IconCheckAdapter extends ArrayAdapter{
    public List<String> names;
    public List<String> checkedNames;
    public int layoutRes;
    public Activity activity = null;
    public List<LabeledFlag> items = null;

    public class IconViewTag {

        public IconViewTag(View base){
        }
    }

    public IconCheckAdapter(Context ctx, ArrayList<String> viewName, List<String> checkedName,int resource, List<LabeledFlag> items){
        super(ctx, resource);
        this.names = viewName;
        checkedNames = checkedName;
        layoutRes = resource;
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
        IconViewTag holder = null;
        // Only a fresh row is inflated, and a recycled row is reused as is. Its views are looked
        // up by id on every bind because the tag holds none.
        if(row == null)
        {
            activity = (Activity)getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflating with a null parent drops the root's XML layout params, which is what the
            // InflateParams suppression on the class covers.
            row = inflater.inflate(layoutRes, null);
            holder = new IconViewTag(row);
            row.setTag(holder);
        }
        else
        {
            holder = (IconViewTag)row.getTag();
            ImageView img  = (ImageView)row.findViewById(R.id.image_category_icon);
        }


        final LabeledFlag item = items.get(position);
        String s = "   ";
        String name = s + names.get(position);
        ImageView imageView = row.findViewById(R.id.listImage);

        // Only positions 0, 1 and 2 get an icon. Any later row keeps the image from the layout, or
        // from the row it was recycled from.
        if (position == 0) {
            imageView.setImageResource(R.drawable.dorvetix_ic);
        } else if(position==1){
            imageView.setImageResource(R.drawable.trainer);
        } else if(position==2){
            imageView.setImageResource(R.drawable.my_ic);
        }

        final CheckedTextView checkBox = row.findViewById(R.id.listCheckbox);
        checkBox.setFocusable(false);
        // The setOnClickListener call below makes the view clickable again, so taps still reach
        // the listener.
        checkBox.setClickable(false);
        checkBox.setChecked(items.get(position).checked);

        // Each bind installs a new listener in place of the old one, so a recycled row acts for
        // its current position.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle here is overwritten below, because item is this same object. The
                // final flag is the opposite of the view's state before the tap.
                items.get(position).checked = !items.get(position).checked;
                CheckedTextView tv = (CheckedTextView) v;
                if(tv.isChecked()){
                    // Entries are one-based strings: the row at position 0 adds or removes "1".
                    SettingDialogs.speedNames.remove(String.valueOf(position+1));
                    item.checked = false;
                }
                else{
                    SettingDialogs.speedNames.add(String.valueOf(position+1));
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

        if (row instanceof ViewGroup)
            AppHelper.applyFont((ViewGroup) row, null);
        return row;
    }
}
