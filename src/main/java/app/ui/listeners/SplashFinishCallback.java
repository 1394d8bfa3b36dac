/*
 * Dialog confirm callback that finishes the splash activity when its onOk method is invoked.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.SplashActivity;

import app.ui.listener.SettingDialogs;

public class SplashFinishCallback implements SettingDialogs.ConfirmCallback {
    public final SplashActivity activity;

    public SplashFinishCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.finish();
    }
}
