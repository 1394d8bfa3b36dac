/*
 * Dialog OK callback that opens ContentHomeAwayActivity, using the owner's context field for the
 * Intent and the owner itself to start it. The owner is not finished, so it stays on the back
 * stack.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.listener.SettingDialogs;
import kr.co.dorvetix.Activity.ContentHomeAwayActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * 컨텐츠설정을 위한 화면 불러오기 요청처리
 */
public class ContentHomeLaunchCallback implements SettingDialogs.OkCallback {
    public final ViewPagerContentFragmentActivity activity;

    /** @param owner 이벤트 대상 액티비티 */
    public ContentHomeLaunchCallback(ViewPagerContentFragmentActivity owner) {
        activity = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.context, ContentHomeAwayActivity.class);
        activity.startActivity(intent);
    }
}
