/*
 * Holds the user's profile, location choice, one-time message flags and receive options, read from
 * the app's private SharedPreferences into one static object. loadFromPreferences builds a fresh
 * object and stores it in instance before returning it. Until a load succeeds, getInstance yields
 * null; after that it yields the most recently loaded object. Nothing here writes preferences
 * back, so changes to the public fields stay in memory only.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Objects;

public class AppSettings implements Serializable {

    /**
     * Set only by loadFromPreferences. Because it is static, it is not part of the serialized
     * form.
     */
    public static AppSettings instance;
    public static int[] levelSteps = {0, 5, 8, 11, 16, 19};

    public String gender;
    public Integer age;
    public Integer locationLargeCode;
    public String locationLarge;
    public Integer locationMidCode;
    public String locationMid;
    public Integer locationSmallCode;
    public String locationSmall;
    public Integer locationThemeCode;
    public String locationTheme;


    public Boolean cmMainKeywordShown;
    public Boolean cmFillUserInfoShown;
    public Boolean cmMenuBestShown;
    public Boolean cmMainThemebestShown;
    public Boolean cmMainMartShown;

    public Boolean useNetwork;
    public Boolean useGoodReceive;
    public Boolean useAdReceive;

    public Boolean isFirst;
    public Boolean extraFlag;

    /**
     * Returns null until loadFromPreferences has succeeded at least once.
     */
    public static AppSettings getInstance() {
        if(instance == null) {
            return null;
        }
        return instance;
    }

    /**
     * Returns null when context is null or the preferences can't be opened, and leaves any earlier
     * instance in place. Otherwise it replaces instance, so objects returned by earlier calls are
     * no longer the shared one.
     */
    public static AppSettings loadFromPreferences(Context context) {
        if(context == null) return null;

        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences("kt_curationcommerce", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if(preferences == null) {
            return null;
        }

        // Assigned only after the preferences opened, so a failure above keeps the previous
        // instance.
        instance = new AppSettings();
        // AppSettings.getInstance()がAppSettingsインスタンスを返すためすでにnullは返さない
        assert(instance != null);

        // Missing keys fall back to defaults: null for strings, -1 for age and 0 for location
        // codes. Keys must match the writer's spelling exactly; the large and theme names are read
        // from "loationLarge" and "loationTheme".
        instance.gender = preferences.getString("gender", null);
        instance.age = preferences.getInt("age", -1);
        instance.locationLargeCode = preferences.getInt("locationLargeCode", 0);
        instance.locationLarge = preferences.getString("loationLarge", null);
        instance.locationMidCode = preferences.getInt("locationMidCode", 0);
        instance.locationMid = preferences.getString("locationMid", null);
        instance.locationSmallCode = preferences.getInt("locationSmallCode", 0);
        instance.locationSmall = preferences.getString("locationSmall", null);
        instance.locationThemeCode = preferences.getInt("locationThemeCode", 0);
        instance.locationTheme = preferences.getString("loationTheme", null);

        // Each flag defaults to false when never stored, so that message counts as not yet shown.
        instance.cmMainKeywordShown = preferences.getBoolean("cmMainKeywordShown", false);
        instance.cmFillUserInfoShown = preferences.getBoolean("cmFillUserInfoShown", false);
        instance.cmMenuBestShown = preferences.getBoolean("cmMenuBestShown", false);
        instance.cmMainThemebestShown = preferences.getBoolean("cmMainThemebestShown", false);
        instance.cmMainMartShown = preferences.getBoolean("cmMainMartShown", false);

        // These options and isFirst default to true when the key was never stored.
        instance.useNetwork = preferences.getBoolean("useNetwork", true);
        instance.useGoodReceive = preferences.getBoolean("useGoodReceive", true);
        instance.useAdReceive = preferences.getBoolean("useAdReceive", true);

        instance.isFirst = preferences.getBoolean("isFirst", true);

        // Not kept in preferences, so every load resets it to false.
        instance.extraFlag = false;

        // getBoolean returns a primitive that autoboxes, so these checks cannot fail. They run
        // only when assertions are enabled.
        assert(instance.cmMainKeywordShown!= null);
        assert(instance.cmFillUserInfoShown != null);
        assert(instance.cmMenuBestShown != null);
        assert(instance.cmMainThemebestShown != null);
        assert(instance.cmMainMartShown != null);
        assert(instance.useNetwork != null);
        assert(instance.useGoodReceive != null);
        assert(instance.useAdReceive != null);
        assert(instance.isFirst != null);

        return instance;
    }

}
