/*
 * Keeps the measure transition activity it was given as a main-list task callback, and declares no
 * methods of its own.
 */
package app.ui.listeners;

import app.network.task.MainListTask;
import kr.co.dorvetix.Activity.MeasureTransitionActivity;

public class MeasureTransitionCallback implements MainListTask.Callback
{
    public final MeasureTransitionActivity activity;
    public MeasureTransitionCallback(final MeasureTransitionActivity activity)
    {
        this.activity = activity;
    }

}
