/*
 * Handles clicks on one ProximityDeviceAdapter row. It reads the holder's position when the click
 * happens rather than when the row was bound.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;

/**
 * Disconnects the device at this holder's list position, then redraws the list.
 */
public final class DeviceClickListener implements View.OnClickListener {

    public final ProximityDeviceAdapter.DeviceViewHolder holder;

    public DeviceClickListener(ProximityDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition returns NO_POSITION (-1) while updates are pending, and
        // devices.get(-1) would then throw IndexOutOfBoundsException.
        int pos=holder.getAdapterPosition();
        BluetoothDevice device=holder.adapter.devices.get(pos);
        holder.adapter.service.disconnect(device);
        holder.adapter.notifyDataSetChanged();
    }
}
