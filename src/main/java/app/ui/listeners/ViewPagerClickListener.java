/*
 * Like toggle for the content view-pager. A view that is already selected sends an unlike for the
 * activity's contentId, and an unselected view sends a like. Each task gets its own result holder
 * that wraps the activity and the clicked view, and this listener never changes the selected state
 * itself.
 */
package app.ui.listeners;

import android.view.View;

import app.network.task.LikeTask;
import app.network.task.UnlikeTask;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * 뷰페이저 화면의 컨텐츠 액션 전달처리 방식
 */
public class ViewPagerClickListener implements View.OnClickListener {
    public final ViewPagerContentFragmentActivity activity;

    /** @param activity 이벤트 대상 액티비티 */
    public ViewPagerClickListener(ViewPagerContentFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.isSelected()) {
            new UnlikeTask(activity.context, new ViewPagerContentHolder(activity, view)).execute(activity.contentId);
        } else {
            new LikeTask(activity.context, new ContentLikeView(activity, view)).execute(activity.contentId);
        }
    }
}
