/*
 * Handles a version check result on the settings screen. It hides the progress bar, then shows the
 * new-version text when result[0] equals the hard-coded version string, or shows the update button
 * when result[0] is any other non-empty string.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.SettingActivity;
import app.util.VersionCheckTask;

public class SettingVersionCallback implements VersionCheckTask.VersionCallback
{
    public final SettingActivity activity;
    public SettingVersionCallback(final SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(final String[] result)
    {
        this.activity.progressBar.setVisibility(View.GONE);
        if ("1.4.6".equals(result[0])) {
            activity.newVersionText.setVisibility(View.VISIBLE);
            activity.versionUpdateButton.setVisibility(View.GONE);
        } else if(result[0].length() > 0){
            activity.newVersionText.setVisibility(View.GONE);
            activity.versionUpdateButton.setVisibility(View.VISIBLE);
        }
    }
}
