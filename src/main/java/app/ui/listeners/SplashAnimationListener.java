/*
 * On confirmation, starts the splash animator unless it has already started, so confirming again
 * does not restart a running animation.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.SplashActivity;
import app.ui.listener.SettingDialogs;

public class SplashAnimationListener implements SettingDialogs.ConfirmCallback {
    public final SplashActivity activity;

    public SplashAnimationListener(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onOk() {
        if(!this.activity.splashAnimator.isStarted())
        {
            this.activity.splashAnimator.start();
        }
    }
}
