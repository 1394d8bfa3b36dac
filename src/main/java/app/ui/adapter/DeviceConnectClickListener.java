/*
 * Click handler for a device row. It maps the holder's adapter position to a BluetoothDevice,
 * selects that device on the adapter's service and sends it the "a" command. Only the send is
 * inside the try, so a failed send is logged, while a bad position or a failing select throws to
 * the caller.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

public final class DeviceConnectClickListener
implements View.OnClickListener {
    public final ProximityDeviceAdapter.DeviceViewHolder holder;

    @Override
    public final void onClick(View view) {
        ProximityDeviceAdapter.DeviceViewHolder deviceHolder = this.holder;
        int n = deviceHolder.getAdapterPosition();
        BluetoothDevice bluetoothDevice = deviceHolder.adapter.devices.get(n);
        deviceHolder.adapter.service.select(bluetoothDevice);
        try {
            deviceHolder.adapter.service.sendCommand(bluetoothDevice, "a");
        }
        catch (Exception exception) {
            Log.e("DeviceAdapter", " 에러 :  " + exception);
        }
    }

    public DeviceConnectClickListener(ProximityDeviceAdapter.DeviceViewHolder deviceHolder) {
        this.holder = deviceHolder;
    }
}
