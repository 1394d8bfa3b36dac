/*
 * Click listener that asks the training creation activity to reset its player state on each click
 * and does nothing else.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

/**
 * TrainingMakeActivity 클릭 리스너
 */
public class TrainingMakeStartListener implements View.OnClickListener {
    public final TrainingMakeActivity activity;

    public TrainingMakeStartListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetPlayerState();
    }
}
