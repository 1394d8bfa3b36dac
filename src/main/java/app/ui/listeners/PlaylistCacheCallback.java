/*
 * Player-list callback that stores a successful result in the ActivityStack singleton's
 * extraItems, replacing whatever list was there before. The owner passed to the constructor is not
 * kept, and failure or cancellation leave the stored list unchanged.
 */
package app.ui.listeners;

import java.util.List;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.network.task.ListPlayersTask;
import kr.co.dorvetix.Activity.RecyclerViewTabFragmentActivity;

/**
 * 플레이어목록 조회 후 결과 저장
 */
public class PlaylistCacheCallback implements ListPlayersTask.ListPlayersCallback {

    /** @param owner 이벤트 대상 액티비티 */
    public PlaylistCacheCallback(RecyclerViewTabFragmentActivity owner) {

    }

    @Override
    public void onPlayersLoaded(List<PlayerProfile> result) {
        // 조회 결과를 저장
        if (ActivityStack.getInstance() != null) {
            ActivityStack.getInstance().extraItems = result;
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadCancelled() {
    }
}
