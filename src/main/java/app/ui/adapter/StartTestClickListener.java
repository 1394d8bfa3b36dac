/*
 * Click handler for a device row that sends the "b" command, through the adapter's service, to the
 * BluetoothDevice at the holder's adapter position.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

import java.util.Objects;

public final class StartTestClickListener
implements View.OnClickListener {
    public final ProximityDeviceAdapter.DeviceViewHolder holder;

    @Override
    public final void onClick(View view) {
        ProximityDeviceAdapter.DeviceViewHolder deviceHolder = this.holder;
        Objects.requireNonNull(deviceHolder);
        // Both the lookup and the send sit inside the try, so an invalid position or a failed send
        // is only logged at warning level and never thrown.
        try {
            Log.w("DeviceAdapter", "시작 ");
            int n = deviceHolder.getAdapterPosition();
            BluetoothDevice bluetoothDevice = deviceHolder.adapter.devices.get(n);
            deviceHolder.adapter.service.sendCommand(bluetoothDevice, "b");
        }
        catch (Exception exception) {
            Log.w("DeviceAdapter", " 에러 :  " + exception);
        }
    }

    public StartTestClickListener(ProximityDeviceAdapter.DeviceViewHolder deviceHolder) {
        this.holder = deviceHolder;
    }
}
