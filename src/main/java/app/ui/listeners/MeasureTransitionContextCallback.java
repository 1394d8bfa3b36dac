/*
 * Holds the measure transition activity and a context as a content-play loader listener.
 * ColorSelectClickListener reaches that activity's view pager and adapter through the activity
 * field.
 */
package app.ui.listeners;

import android.content.Context;

import kr.co.dorvetix.Activity.MeasureTransitionActivity;
import app.network.task.ContentPlayLoader;

public class MeasureTransitionContextCallback implements ContentPlayLoader.ContentPlayListener
{
    public final MeasureTransitionActivity activity;
    public final Context context;

    public MeasureTransitionContextCallback(final MeasureTransitionActivity activity, final Context context)
    {
        this.activity = activity;
        this.context  = context;
    }

}
