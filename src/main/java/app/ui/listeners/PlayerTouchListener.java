package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

/**
 * Runs before the player spinner of TrainingMakeActivity handles a touch, so the current selection
 * can be restored later.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    public final TrainingMakeActivity activity;

    public PlayerTouchListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.tempCount = 1;
        // PlayerItemSelectedListener reverts to this position when a split is uneven.
        activity.selectedIndex = activity.playerSpinner.getSelectedItemPosition();
        // Returning false leaves the touch unconsumed, so the spinner still opens.
        return false;
    }
}
