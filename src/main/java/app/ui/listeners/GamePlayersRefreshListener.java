/*
 * Pull-to-refresh handler that reloads the players list by calling the activity's loadPlays each
 * time the refresh gesture fires.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dorvetix.Activity.GamePlayersSettingActivity;

/**
 * GamePlayersSettingActivity 새로고침 리스너
 * SwipeRefreshLayout의 새로고침 이벤트 처리
 */
public class GamePlayersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GamePlayersSettingActivity activity;

    public GamePlayersRefreshListener(GamePlayersSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Exceptions from the reload are printed and swallowed so they do not propagate out of the
        // refresh callback.
        try {
            activity.loadPlays();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
