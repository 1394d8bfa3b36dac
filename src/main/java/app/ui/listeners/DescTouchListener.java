package app.ui.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a training screen's scrollable description EditText: while a finger is on the
 * field, its parent (the screen's scroll view) must not take the touch, so the text scrolls
 * instead of the page.
 */
public class DescTouchListener implements View.OnTouchListener {
    public final Activity activity;

    public DescTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Lifting the finger hands later touches back to the parent.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText itself, which scrolls and places the
        // cursor.
        return false;
    }
}
