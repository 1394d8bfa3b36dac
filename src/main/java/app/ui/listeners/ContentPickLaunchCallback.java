/*
 * Dialog OK callback that opens ContentPickActivity from the view-pager content screen. The owner
 * is not finished, so returning from the pick screen lands back on it.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.listener.SettingDialogs;
import kr.co.dorvetix.Activity.ContentPickActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * 컨텐츠 선택화면 이동 요청처리
 */
public class ContentPickLaunchCallback implements SettingDialogs.OkCallback {
    public final ViewPagerContentFragmentActivity activity;

    /** @param owner 이벤트 대상 액티비티 */
    public ContentPickLaunchCallback(ViewPagerContentFragmentActivity owner) {
        activity = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.context, ContentPickActivity.class);
        activity.startActivity(intent);
    }
}
