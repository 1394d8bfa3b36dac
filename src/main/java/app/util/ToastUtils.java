/*
 * Static helpers that show a Toast centered vertically on screen; both build it the same way,
 * passing the duration straight to Toast.makeText.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    
    public static void showCenteredToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // Zero offsets keep it exactly at the vertical center.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void showCenteredMessage(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
