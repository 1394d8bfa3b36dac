/*
 * Handles the auto-set button. It resets the activity's max-warning flag and its
 * disconnected-device set, then copies every device currently in the scan adapter into a new list.
 * That list, together with a count capped at 20, goes to an ItemSenderThread started off the UI
 * thread. An empty scan list only shows a centered toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.R;

/**
 * 자동설정 버튼 선택 시 현재 검색된 목록을 기반으로 자동설정 스레드를 실행함
 */
public final class ScannerAutoSetClickListener implements View.OnClickListener {
    public final ScannerActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public ScannerAutoSetClickListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.autoSet) {
            int listSize = activity.deviceAdapter.getCount();
            activity.maxWarned = false;
            activity.disconnectedDevices.clear();

            if (listSize > 0) {
                // 최대 20대까지만 설정
                if (listSize > 20) {
                    listSize = 20;
                }

                ArrayList tmpList = new ArrayList<>();

                // The copy takes all adapter items; only the count is capped. For example, 25
                // devices found give a 25-item list with a count of 20.
                for (int i = 0; i < activity.deviceAdapter.getCount(); i++) {
                    tmpList.add(activity.deviceAdapter.getItem(i));
                }

                ItemSenderThread sendThread = new ItemSenderThread(activity, listSize, tmpList);
                sendThread.start();
            } else {
                ToastUtils.showCenteredMessage(activity, activity.getResources().getString(R.string.scan_connet_tap_no), Toast.LENGTH_SHORT);
            }
        }
    }
}
