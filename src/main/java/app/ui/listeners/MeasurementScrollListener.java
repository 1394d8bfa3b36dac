/*
 * Loads more items once when the list is scrolled down to its end. On a downward scroll that
 * cannot go any further, and only while pendingFilter is "Y" and filterChanged is false, it calls
 * loadItems(0) and then sets filterChanged so that later scrolls do not load again.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorvetix.Activity.MeasurementActivity;

public class MeasurementScrollListener extends RecyclerView.OnScrollListener
{
    public final MeasurementActivity activity;

    public MeasurementScrollListener(final MeasurementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
    {
        // canScrollVertically(1) is false once the bottom is reached. The check reads the static
        // playerList, not the recyclerView passed in.
        if(!activity.filterChanged && dy > 0 && !MeasurementActivity.playerList.canScrollVertically(1) && activity.pendingFilter.equals("Y")) {//end of list
            try {
                activity.loadItems(0);
            } catch (Exception e) { e.printStackTrace(); }
            // Set even when loadItems threw, because the catch only prints the stack trace.
            activity.filterChanged = true;
        }
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
    {
    }
}
