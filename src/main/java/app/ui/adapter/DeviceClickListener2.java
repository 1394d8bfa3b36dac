/*
 * Click handler for a device row that reaches the row's adapter through its view holder. Only when
 * that adapter has a listener does it look up the device at the holder's current adapter position
 * and cast the listener to ScannerActivity.
 */
package app.ui.adapter;

import android.view.View;

import kr.co.dorvetix.ScannerActivity;
import kr.co.dorvetix.adapter.DevicesAdapter;

public final class DeviceClickListener2 implements View.OnClickListener {
    public final DevicesAdapter.ViewHolder holder;

    public DeviceClickListener2(final DevicesAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(final View view) {
        final DevicesAdapter.ViewHolder holder = this.holder;
        final DevicesAdapter adapter = holder.adapter;
        final DevicesAdapter.Listener listener = adapter.listener;
        if (listener != null) {
            final ScannedDevice device = adapter.devices.get(holder.getAdapterPosition());
            final ScannerActivity activity = (ScannerActivity)listener;
        }
    }
}
