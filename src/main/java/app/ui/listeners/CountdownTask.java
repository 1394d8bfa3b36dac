package app.ui.listeners;

import android.content.Intent;

import java.util.TimerTask;

import kr.co.dorvetix.Activity.GameTimerActivity;

/**
 * Timer tick that lowers the countdown, then updates text and sounds on the UI thread through
 * post.
 */
public class CountdownTask extends TimerTask {

    public final GameTimerActivity activity;

    public CountdownTask(GameTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement happens on the timer thread, so the posted Runnable reads whatever value
        // is current when it runs.
        activity.countdownSeconds--;
        activity.timerText.post(new Runnable() {
            @Override
            public void run() {
                if (activity.countdownSeconds == 0) {
                    activity.timerText.setText("GO");
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(3);
                    }
                } else if (activity.countdownSeconds == 5 || activity.countdownSeconds == 4) {
                    // No sound on these counts.
                } else if (activity.countdownSeconds == 3) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(1);
                    }
                } else if (activity.countdownSeconds == 2) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(0);
                    }
                } else if (activity.countdownSeconds == 1) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(2);
                    }
                }
                activity.timerText.setText(String.valueOf(activity.countdownSeconds));
                // At zero the task cancels itself and clears its reference before finishing, so no
                // further ticks arrive.
                if (activity.countdownSeconds == 0) {
                    activity.countdownTask.cancel();
                    activity.countdownTask = null;
                    Intent data = new Intent();
                    data.putExtra("productType", "asd");
                    activity.finish();
                }
            }
        });
    }
}
