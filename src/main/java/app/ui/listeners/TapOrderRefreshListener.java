/*
 * Swipe-to-refresh handler for the tap-order settings screen that reloads the list through the
 * activity's loadTapOrderList.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dorvetix.Activity.TapOrderSettingActivity;

public class TapOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TapOrderSettingActivity activity;

    public TapOrderRefreshListener(TapOrderSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Any exception from the reload is printed here and not rethrown, so it never reaches the
        // refresh layout.
        try {
            int defaultValue = TapOrderSettingActivity.DEFAULT_VALUE;
            activity.loadTapOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
