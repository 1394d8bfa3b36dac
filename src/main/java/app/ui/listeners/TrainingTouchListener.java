/*
 * On every touch event on its view, sets the training activity's tapCountA to 1 and copies the
 * tap-count spinner's selected position into sensitivityLevel.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingTouchListener implements View.OnTouchListener
{
    public final TrainingModifiedActivity activity;
    public TrainingTouchListener(final TrainingModifiedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        this.activity.tapCountA = 1;
        this.activity.sensitivityLevel = this.activity.spinnerTapCount.getSelectedItemPosition();
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
