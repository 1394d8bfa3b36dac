package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

/**
 * Selects the device at the holder's row, then sends it "a".
 */
public final class DeviceConnectClickListener
implements View.OnClickListener {
    public final DeviceAdapter.DeviceHolder holder;

    @Override
    public final void onClick(View view) {
        DeviceAdapter.DeviceHolder deviceHolder = this.holder;
        int n = deviceHolder.getAdapterPosition();
        BluetoothDevice bluetoothDevice = deviceHolder.adapter.devices.get(n);
        deviceHolder.adapter.service.select(bluetoothDevice);
        // Only the send is guarded; a failed lookup or select propagates out of the click.
        try {
            deviceHolder.adapter.service.sendCommand(bluetoothDevice, "a");
        }
        catch (Exception exception) {
            Log.e("DeviceAdapter", " 에러 :  " + exception);
        }
    }

    public DeviceConnectClickListener(DeviceAdapter.DeviceHolder deviceHolder) {
        this.holder = deviceHolder;
    }
}
