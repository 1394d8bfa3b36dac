/*
 * Decides from a version check result whether the splash screen opens the update screen or moves
 * on. The update screen opens only when result[1] parses to a number above 34 and result[0]
 * differs from the hard-coded version string. In every other case goToNextScreen runs.
 */
package app.ui.listeners;

import android.content.Intent;

import kr.co.dorvetix.Activity.SplashActivity;
import kr.co.dorvetix.Activity.VersionUpdateActivity;
import app.util.VersionCheckTask;

public class SplashVersionCallback implements VersionCheckTask.VersionCallback
{
    public final SplashActivity activity;

    public SplashVersionCallback(final SplashActivity activity)
    {
        this.activity = activity;
    }



    @Override
    public void onResult(final String[] result)
    {
        final String newVersion = result[0];
        int version = 1;
        try {
            // If result[1] is not a number, version keeps the default 1, which is not above 34, so
            // the splash moves on.
            version = Integer.parseInt(result[1]);
        } catch(final NumberFormatException e) {
            // 파싱 실패 시 기본값 1 유지
        }

        // For example, ["2.0.0","35"] opens the update screen, ["2.0.0","34"] moves on because 34
        // is not above 34, and a result[0] equal to the hard-coded string moves on whatever the
        // number is.
        if(34 < version && !"1.4.6".equals(newVersion)) {
            final Intent intent = new Intent(this.activity.context, VersionUpdateActivity.class);
            // The update screen receives the current version name, the new version name and a
            // store address as string extras.
            intent.putExtra("appVersionName", "1.4.6");
            intent.putExtra("updateVersionName", newVersion);
            intent.putExtra("packageName", "https://play.google.com/store/apps/details?id=kr.co.dorvetix");
            this.activity.startActivity(intent);
        } else {
            SplashActivity.goToNextScreen(this.activity);
        }
    }
}
