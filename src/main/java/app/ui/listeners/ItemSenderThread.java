package app.ui.listeners;

import java.util.ArrayList;

import app.model.DeviceInfo;
import kr.co.dorvetix.Activity.ScannerActivity;

/**
 * Background thread that connects the first count entries of items through the activity's device
 * listener one at a time, with a pause after each.
 */
public class ItemSenderThread extends Thread
{
    public final ScannerActivity activity;

    public final int count;
    public final ArrayList items;

    public ItemSenderThread(final ScannerActivity activity, final int count, final ArrayList items)
    {
        this.activity = activity;
        this.count    = count;
        this.items    = items;
    }

    @Override
    public void run()
    {
        // count must not exceed items.size(), or get throws IndexOutOfBoundsException. Every entry
        // must be a DeviceInfo, or the cast fails.
        for(int i = 0; i < this.count; i++) {
            final DeviceInfo item = (DeviceInfo)this.items.get(i);

            this.activity.deviceSelectedListener.onDeviceFound(item.device, item.deviceName);
            // Views may only be changed on the UI thread, so the list refresh is posted there.
            this.activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    activity.refreshDeviceList();
                }
            });

            try {
                Thread.sleep(600L); // pause between items
            } catch(InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }

            if(i == (this.count - 1)) {
                Thread.currentThread().interrupt(); // interrupt after the last item
            }
        }
    }

}
