/*
 * Timer task that lowers a countdown, starting at 180, by one on each run and shows the remaining
 * seconds in the password-search activity's time view.
 */
package app.ui.listeners;

import java.util.TimerTask;

import kr.co.dorvetix.Activity.FindPwdActivity;

public class FindPwdCountdownTimer extends TimerTask {
    public final FindPwdActivity activity;
    public int remainingSeconds = 180;

    public FindPwdCountdownTimer(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        remainingSeconds -= 1;
        // Copied into a final local so the posted runnable shows this run's count, e.g. 179 on the
        // first run.
        final int seconds = remainingSeconds;
        activity.timeView.post(new Runnable() {
            @Override
            public void run() {
                activity.timeView.setText(seconds + " 초");
                // At zero the activity's resend task is cancelled and its field set to null.
                if (seconds == 0) {
                    activity.resendTask.cancel();
                    activity.resendTask = null;
                }
            }
        });
    }
}
