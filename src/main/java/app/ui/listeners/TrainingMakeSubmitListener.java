/*
 * Click listener that calls the training creation activity's clearState on each click and holds no
 * state besides the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

/**
 * TrainingMakeActivity 클릭 리스너
 */
public class TrainingMakeSubmitListener implements View.OnClickListener {
    public final TrainingMakeActivity activity;

    public TrainingMakeSubmitListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearState();
    }
}
