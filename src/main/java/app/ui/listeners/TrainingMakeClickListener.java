package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

public class TrainingMakeClickListener implements View.OnClickListener {
    public final TrainingMakeActivity activity;
    public TrainingMakeClickListener(TrainingMakeActivity activity){this.activity=activity;}
    /**
     * Every click on the bound view calls resetTimerState on the training screen.
     */
    @Override
    public void onClick(View v){activity.resetTimerState();}
}
