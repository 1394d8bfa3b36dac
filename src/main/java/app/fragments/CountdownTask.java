/*
 * Counts down from 180 seconds on a timer thread, posting each remaining value to the fragment's
 * countdown view as text such as "179 초". At zero the task cancels itself and, on the UI thread,
 * also cancels and clears the fragment's countdownTask reference.
 */
package app.fragments;

import java.util.TimerTask;

public class CountdownTask extends TimerTask
{
    /** The fragment holding the timer and certification views */
    public final JoinUserFragment fragment;
    public int remainingSeconds = 180;

    public CountdownTask(JoinUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override // TimerTask
    public void run()
    {
        remainingSeconds--;
        final int seconds = remainingSeconds;
        // Cancelling here only stops later runs; this run still posts the final zero.
        if (seconds == 0) {
            cancel();
        }
        fragment.countdownView.post(new Runnable() {
            @Override
            public void run() {
                fragment.countdownView.setText(seconds + " 초");  //Display the time left on the countdown view
                if (seconds == 0) {
                    fragment.countdownTask.cancel();
                    fragment.countdownTask = null;
                }
            }
        });
    }
}
