/*
 * Handles a click by fetching the activity's connected Bluetooth devices from its proximity
 * binder. When there are any, it sends each device a fixed pair of commands on a background
 * thread; otherwise it shows a short centered toast. The device list is stored on the activity,
 * and the background loop reads it back through that shared field.
 */
package app.ui.listeners;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

public class BluetoothCommandClickListener implements View.OnClickListener {

    public final ViewPagerContentFragmentActivity activity;

    public BluetoothCommandClickListener(ViewPagerContentFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The commands go out off the main thread, one second per device, so 3 devices take
        // about 3 s while the screen stays responsive.
        try {
            activity.devices = activity.proximityBinder.getConnectedDevices();
            // The loop bound is fixed here, before the background task starts, so the loop runs
            // this many times even if activity.devices is reassigned later.
            final int connection = activity.devices.size();
            if (connection > 0) {
                // Send the two commands to each connected device, one second apart.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int index = 0; index < connection; index++) {
                                BluetoothDevice bluetoothDevice = activity.devices.get(index);
                                activity.proximityBinder.sendCommand(bluetoothDevice,"1B61000100");
                                Thread.sleep(1000);
                                activity.proximityBinder.sendCommand(bluetoothDevice, "1B61000000");
                            }
                        } catch (Exception exception) {
                        }
                    }
                });
                return;
            }
            ToastUtils.showCenteredToast(activity.context, "연결된 탭이 없습니다.", Toast.LENGTH_SHORT);
        } catch (Exception exception) {
        }
    }
}
