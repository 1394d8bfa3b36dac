/*
 * Swipe-to-refresh handler for the training settings screen that reloads its list through the
 * activity's loadTrainingList.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dorvetix.Activity.TrainingSettingActivity;

public class TrainingSettingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TrainingSettingActivity activity;

    public TrainingSettingRefreshListener(TrainingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Any exception from the reload is printed and not rethrown, so it never propagates into
        // the refresh layout's callback.
        try {
            int defaultValue = TrainingSettingActivity.DEFAULT_VALUE;
            activity.loadTrainingList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
