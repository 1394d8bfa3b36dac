package app.ui.listeners;

import android.widget.Toast;

/**
 * Shows a status or error message of the BLE screen as a short toast; posted to the UI thread.
 */
public class StatusMessageRunnable implements Runnable {
    public final BaseBleActivity activity;
    public final String message;

    public StatusMessageRunnable(BaseBleActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
