package app.ui.adapter;

import android.app.Activity;

/**
 * The activity AppLaunchClickListener starts the chosen app from.
 */
public class ActivityHost {
    public Activity activity;
}
