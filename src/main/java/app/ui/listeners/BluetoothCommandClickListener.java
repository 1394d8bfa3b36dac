package app.ui.listeners;

import android.bluetooth.BluetoothDevice;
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
        // This runs on the click thread. Thread.sleep blocks it for one second per device, so 3
        // devices take about 3 s.
        try {
            activity.devices = activity.proximityBinder.getConnectedDevices();
            int connection = activity.devices.size();
            if (connection > 0) {
                // Send the two commands to each connected device, one second apart.
                for (int index = 0; index < connection; index++) {
                    BluetoothDevice bluetoothDevice = activity.devices.get(index);
                    // Each device gets the first command, then the second one second later.
                    // Devices are handled one after another.
                    activity.proximityBinder.sendCommand(bluetoothDevice,"1B61000100");
                    Thread.sleep(1000);
                    activity.proximityBinder.sendCommand(bluetoothDevice, "1B61000000");
                }
                return;
            }
            // Shown only when no device is connected. Exceptions, such as a null binder, are
            // swallowed.
            ToastUtils.showCenteredToast(activity.context, "연결된 탭이 없습니다.", Toast.LENGTH_SHORT);
        } catch (Exception exception) {
        }
    }
}
