package app.ui.listeners;

import app.network.task.SubscribeTask;
import kr.co.dorvetix.Activity.ContentDetailActivity;

/**
 * 컨텐츠 구독요청 시 처리결과 반환방식
 */
public class ContentDetailCallback implements SubscribeTask.SubscribeListener {
    /**
     * Only keeps the activity. No handler methods are defined here.
     */
    public final ContentDetailActivity activity;

    /** @param owner 이벤트 대상 액티비티 */
    public ContentDetailCallback(ContentDetailActivity owner) {
        activity = owner;
    }
}
