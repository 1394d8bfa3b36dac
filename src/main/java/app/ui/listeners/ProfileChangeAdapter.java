/*
 * An ArrayAdapter of strings that passes mContext, the item layout resource and the list straight
 * to ArrayAdapter.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import kr.co.dorvetix.Activity.ProfileChangeActivity;

public class ProfileChangeAdapter extends ArrayAdapter<String> {

    public ProfileChangeAdapter(ProfileChangeActivity context, Context mContext, int resource, List objects) {
        super(mContext, resource, objects);
    }

}
