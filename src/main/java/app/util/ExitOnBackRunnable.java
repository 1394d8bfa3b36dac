/*
 * Two-step exit action. The first run shows a long toast and arms exitRequested, and a second run
 * within 2500 ms moves the task back, finishes the activity and kills the process. A helper thread
 * clears the flag after the delay, which is why the field is volatile.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import kr.co.dorvetix.R;

public class ExitOnBackRunnable implements Runnable {

    public Activity activity;
    public volatile boolean exitRequested = false;

    public ExitOnBackRunnable(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        if (!exitRequested) {
            exitRequested = true;
            String message = activity.getResources().getString(R.string.alert_wait_finish_message);
            Toast msg = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            msg.setDuration(Toast.LENGTH_LONG);
            msg.show();
            // Disarms after 2500 ms on a background thread, before the long toast
            // ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        // An interrupt cuts the wait short, and the flag is still cleared.
                        e.printStackTrace();
                    }
                    exitRequested = false;
                }
            }).start();
        } else {
            if (activity != null) {
                activity.moveTaskToBack(true);
                activity.finish();
                // Killing this process ends every component of the app, not only this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                System.runFinalization();
                System.exit(0);
            }
        }
    }
}
