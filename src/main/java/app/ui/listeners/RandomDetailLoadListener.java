/*
 * Builds the single player row for the random setup screen from a loaded profile list and binds it
 * to the screen's static RecyclerView. The first profile marked "Y" as default supplies the name,
 * color and id. Without a default, a lone profile is used as it is, while zero or several profiles
 * give a generic row. The PlaysAdapter gets the activity as its callback.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.model.PlayerProfile;
import app.network.task.ListPlayersTask;
import app.ui.adapter.PlaysAdapter;
import kr.co.dorvetix.Activity.RandomDetailSetActivity;
import kr.co.dorvetix.R;

/**
 * 랜덤 설정 화면의 플레이어 목록 로드 방식
 */
public class RandomDetailLoadListener implements ListPlayersTask.ListPlayersCallback {
    public final RandomDetailSetActivity activity;

    /** @param activity 이벤트 대상 액티비티 */
    public RandomDetailLoadListener(RandomDetailSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayersLoaded(List<PlayerProfile> result) {
        boolean defaultExists = false;
        String defaultName = "";
        String defaultColor = "";
        int defaultId = 0;

        // 기본으로 선택된 프로필이 존재하는지 확인
        for (int i = 0, end = result.size(); i < end; i++) {
            PlayerProfile entity = result.get(i);

            // equals is called on the flag, so a profile with a null flag throws. The break keeps
            // the first default when several profiles are marked.
            if (entity.getDefaultYn().equals("Y")) {
                defaultExists = true;
                defaultName = entity.getName();
                defaultColor = entity.getColor();
                defaultId = entity.getProfileId();
                break;
            }
        }

        // The loop body runs once with i at 0, so each load adds exactly one item on top of
        // whatever activity.items already holds.
        for (int i = 0; i < 1; i++) {
            PlayerProfile item = new PlayerProfile();

            if (defaultExists == true) {
                if (i == 0) {
                    // An empty default name falls back to result.get(0), which exists because a
                    // default was found in the list.
                    if (defaultName.length() > 0) {
                        item.setName(defaultName);
                    } else {
                        item.setName(result.get(i).getName());
                    }
                    item.setColor(defaultColor);
                    item.setProfileId(defaultId);
                }
            } else {
                int result_size = result.size();
                // 조회된 플레이어정보에 따라 실제정보 또는 기본정보 셋팅
                if (1 == result_size) {
                    if (defaultName.length() > 0) {
                        item.setName(defaultName);
                    } else {
                        item.setName(result.get(i).getName());
                    }
                    item.setColor(result.get(i).getColor());
                } else {
                    item.setName("플레이어");
                    item.setColor("2");
                }
                // Profile id example: three profiles with no default give the generic name and
                // color "2" but the id of the first profile, while an empty result keeps
                // defaultId, which is 0.
                item.setProfileId(result_size > 0 ? result.get(i).getProfileId() : defaultId);
            }

            activity.items.add(item);
        }

        if (activity.items != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity.context, 1, false);
            mLayoutManager.setOrientation(1);

            RandomDetailSetActivity.recyclerView.setLayoutManager(mLayoutManager);

            activity.colorAdapter = new PlaysAdapter(activity.context, R.layout.plays_view, activity.items);
            activity.colorAdapter.callback = activity;

            RandomDetailSetActivity.recyclerView.setAdapter(activity.colorAdapter);
            activity.colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadCancelled() {
    }
}
