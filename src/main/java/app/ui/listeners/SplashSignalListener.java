/*
 * Keeps the splash activity it was given as a refresh-token task listener, and declares no methods
 * of its own.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.SplashActivity;
import app.auth.task.RefreshTokenTask;

public class SplashSignalListener implements RefreshTokenTask.RefreshTokenListener {
    public final SplashActivity activity;
    public SplashSignalListener(final SplashActivity activity)
    {
        this.activity = activity;
    }
}
