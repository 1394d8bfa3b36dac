/*
 * Each touch sets the training screen's pendingCount to 1 and copies the tap-count spinner's
 * current position into unusedIndex.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

public class TrainingMakeTouchListener implements View.OnTouchListener {
    public final TrainingMakeActivity activity;
    public TrainingMakeTouchListener(TrainingMakeActivity activity){this.activity=activity;}
    @Override
    public boolean onTouch(View v, MotionEvent event){
        activity.pendingCount=1;
        activity.unusedIndex=activity.tapCntSpinner.getSelectedItemPosition();
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
