/*
 * While the activity is scanning, shows the static DeviceListAdapter.itemCount in parentheses and
 * styles the auto-set button by whether any device has been counted. When not scanning, nothing
 * changes.
 */
package app.ui.listeners;

import app.ui.adapter.DeviceListAdapter;
import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.R;

public final class ScannerCountUpdater implements Runnable {

    public final ScannerActivity activity;

    public ScannerCountUpdater(ScannerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.scanning) {
            activity.scanCountText.setText("(" + DeviceListAdapter.itemCount + ")");
            // A count above zero gets the btnl_s_white style and white text; zero gets
            // btnl_j_white with the font_5d5e72 color.
            if (DeviceListAdapter.itemCount > 0) {
                activity.autoSetButton.setBackgroundResource(R.drawable.btnl_s_white);
                activity.autoSetButton.setTextColor(activity.getResources().getColor(R.color.font_white));
                return;
            }
            activity.autoSetButton.setBackgroundResource(R.drawable.btnl_j_white);
            activity.autoSetButton.setTextColor(activity.getResources().getColor(R.color.font_5d5e72));
        }
    }
}
