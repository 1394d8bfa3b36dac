/*
 * Reads tap connection, outdoor mode and voice feedback settings from one private shared
 * preferences file through a singleton created on first use. Each getter opens the file on every
 * call and the object holds no state of its own.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AppPreferences {

    public static AppPreferences instance = null;
    public static AppPreferences getInstance() {
        if( instance == null ) instance = new AppPreferences();
        return instance;
    }

    public boolean isAutoConnectTap(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
        return prefs.getBoolean("auto_connect_tap", false);
    }

    /**
     * Returns a raw list of strings parsed from a JSON array stored as text. A missing key or
     * unparsable text gives an empty list, and optString turns non-string entries into text, so
     * ["a",3] yields "a" and "3".
     */
    public ArrayList getConnectTapList(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
        String json = prefs.getString("connect_tap_list", null);

        ArrayList connectTapList = new ArrayList<String>();

        if( json != null ) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for( int i = 0, l = jsonArray.length(); i < l; i++ ) {
                    connectTapList.add(jsonArray.optString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return connectTapList;
    }

    public boolean isOutsideMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
        return prefs.getBoolean("outside_mode", false);
    }

    public boolean isVoiceFeedback(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kr_co_motion",Context.MODE_PRIVATE);
        // Voice feedback defaults to on, while auto connect and outside mode default to off.
        return prefs.getBoolean("voice_feedback", true);
    }
}
