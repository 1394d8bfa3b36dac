/*
 * Starts the sequence setting screen when a settings dialog is confirmed. The intent is built from
 * the activity's stored context field, and the calling activity is not finished, so it stays in
 * the back stack.
 */
package app.ui.listeners;

import android.content.Intent;

import kr.co.dorvetix.Activity.SequenceSettingActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import app.ui.listener.SettingDialogs;

/**
 * 다이얼로그에서 확인 버튼을 클릭한 후 순서 설정 화면으로 이동하는 처리.
 *
 */

public class OpenSequenceSettingListener implements SettingDialogs.OkCallback {
    public final ViewPagerContentFragmentActivity activity;

    public OpenSequenceSettingListener(final ViewPagerContentFragmentActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onConfirm()
    {
        final Intent intent = new Intent(this.activity.context, SequenceSettingActivity.class);

        this.activity.startActivity(intent);
    }
}
