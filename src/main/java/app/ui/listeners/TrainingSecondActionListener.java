/*
 * Click handler that only calls resetSettings on the training activity it was given.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingSecondActionListener implements View.OnClickListener
{
    public final TrainingModifiedActivity activity;
    public TrainingSecondActionListener(final TrainingModifiedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        this.activity.resetSettings();
    }
}
