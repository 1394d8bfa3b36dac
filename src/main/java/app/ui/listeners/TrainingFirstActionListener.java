/*
 * Click handler that only calls onPlayerCountChanged on the training activity it was given.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingFirstActionListener implements View.OnClickListener
{
    public final TrainingModifiedActivity activity;
    public TrainingFirstActionListener(final TrainingModifiedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        this.activity.onPlayerCountChanged();
    }
}
