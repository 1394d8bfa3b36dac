/*
 * Counts down once per timer run: each run decrements the activity's countdownSeconds on the timer
 * thread, then posts the visible update to the timer text view. When sound is enabled, counts 3, 2
 * and 1 play sounds 1, 0 and 2, and zero plays sound 3. At zero the task cancels itself, and the
 * posted update cancels and clears the activity's countdownTask reference and finishes the
 * activity.
 */
package app.ui.listeners;

import android.content.Intent;

import java.util.TimerTask;

import kr.co.dorvetix.Activity.GameTimerActivity;

public class CountdownTask extends TimerTask {

    public final GameTimerActivity activity;

    public CountdownTask(GameTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        final int seconds = activity.countdownSeconds;
        if (seconds == 0) {
            // Cancelling stops further timer runs, but the Runnable posted below still executes
            // for this final zero.
            cancel();
        }
        // The decrement happens on the timer thread, so the posted Runnable reads the value taken
        // here.
        activity.timerText.post(new Runnable() {
            @Override
            public void run() {
                if (seconds == 0) {
                    activity.timerText.setText("GO");
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(3);
                    }
                } else if (seconds == 5 || seconds == 4) {
                    // No sound on these counts.
                } else if (seconds == 3) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(1);
                    }
                } else if (seconds == 2) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(0);
                    }
                } else if (seconds == 1) {
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playSound(2);
                    }
                }
                activity.timerText.setText(String.valueOf(seconds));
                if (seconds == 0) {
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
