/*
 * Two-choice dialog callback used after a content modify request: reject opens the content
 * view-pager screen for the saved content, and accept only closes the editing screen. The content
 * id comes from the task Result, while the title, mode name, player count, time and tap count come
 * from the ExerciseProgram held by the TrainingModifiedContext.
 */
package app.ui.listeners;

import android.content.Intent;

import app.network.task.ContentModifyTask;
import app.ui.listener.SettingDialogs;
import app.util.GameUtils;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * 컨텐츠 만들기 요청 시 불러올 화면을 지정
 */
public class ContentLaunchCallback implements SettingDialogs.ChoiceCallback {
    public final TrainingModifiedContext parent;
    public final ContentModifyTask.Result model;

    /** @param parent 이벤트 대상 정보, @param model 이벤트에 사용될 컨텐츠 조회결과 */
    public ContentLaunchCallback(TrainingModifiedContext parent, ContentModifyTask.Result model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onReject() {
        Intent intent = new Intent(parent.context, ViewPagerContentFragmentActivity.class);
        // Every extra is put as a String, so the receiving screen has to read each of them as a
        // String extra.
        intent.putExtra("id", String.valueOf(model.contentId));
        intent.putExtra("subjectUp", String.valueOf(parent.model.getTitle()));
        intent.putExtra("sensMode", GameUtils.getGameModeName(parent.activity.context, parent.model.getSensMode()));
        intent.putExtra("playerCnt", String.valueOf(parent.model.getPlayerCount()));
        intent.putExtra("PlayTime", String.valueOf(parent.model.getExerTime()));
        intent.putExtra("tapCnt", String.valueOf(parent.model.getTapCount()));
        parent.activity.startActivity(intent);
        // finish runs after startActivity, so the editing screen is removed and going back skips
        // past it.
        parent.activity.finish();
    }

    @Override
    public void onAccept() {
        parent.activity.finish();
    }
}
