/*
 * Starts the scanner screen when a settings dialog is confirmed. The intent is built from the
 * activity's stored context field, and the detail activity is not finished, so it stays in the
 * back stack.
 */
package app.ui.listeners;

import android.content.Intent;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.Activity.ScannerActivity;
import app.ui.listener.SettingDialogs;

/**
 * 다이얼로그에서 확인 버튼을 클릭한 후 스캐너 화면으로 이동하는 처리.
 *
 */

public class ContentDetailScannerOpener implements SettingDialogs.OkCallback {
    public final ContentDetailActivity activity;

    public ContentDetailScannerOpener(final ContentDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onConfirm()
    {
        final Intent intent = new Intent(this.activity.context, ScannerActivity.class);
        this.activity.startActivity(intent);
    }
}
