package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;

/**
 * Connects the service to the device at this holder's list position, then stops the scanner.
 */
public final class DeviceClickListener implements View.OnClickListener {

    public final DeviceListAdapter.DeviceHolder holder;

    public DeviceClickListener(DeviceListAdapter.DeviceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int pos=holder.getAdapterPosition();
        BluetoothDevice device=holder.owner.devices.get(pos);
        holder.owner.service.connect(device);
        holder.owner.scanner.stopScan();
    }
}
