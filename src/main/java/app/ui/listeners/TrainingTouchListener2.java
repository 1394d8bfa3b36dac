/*
 * Touch handler that sets tapCountB and saves the player-count spinner's current position into
 * pendingCount, which TrainingPlayerSpinnerListener restores after an invalid choice.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingTouchListener2 implements View.OnTouchListener {
    public final TrainingModifiedActivity activity;

    public TrainingTouchListener2(TrainingModifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        activity.tapCountB = 1;
        activity.pendingCount = activity.spinnerPlayerCount.getSelectedItemPosition();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
