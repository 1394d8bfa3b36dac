package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.R;

/**
 * 취소 버튼 선택 시 스캔 중이면 버튼 문구를 바꾸고, 아니면 스캔을 시작함
 */
public final class ScannerCancelClickListener implements View.OnClickListener {
    public final ScannerActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public ScannerCancelClickListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.action_cancel) {
            // While scanning, only the button label changes to the re-scan text and the scan keeps
            // running. Otherwise a new scan starts.
            if (activity.scanning) {
                activity.scanButton.setText(R.string.scanner_action_scan_re);
            } else {
                activity.startScan();
            }
        }
    }
}
