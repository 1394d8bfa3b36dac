package app.ui.adapter;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kr.co.dorvetix.adapter.DevicesAdapter;

/**
 * Observer that diffs each new device list against the adapter's current one and sends only the
 * resulting insert, remove and change events to the adapter, so unchanged rows are not rebound.
 */
public final class DevicesDiffer implements Observer {
    public final DevicesAdapter adapter;

    public DevicesDiffer(final DevicesAdapter devicesAdapter) {
        this.adapter = devicesAdapter;
    }

    // Diffs the adapter's current device list against the new one and dispatches the changes to the adapter
    @Override
    public final void onChanged(final Object o) {
        final DevicesAdapter adapter = this.adapter;
        // The posted value must be a List of ScannedDevice, or this fails with ClassCastException. A
        // null old or new list counts as size 0 in DeviceDiffCallback.
        final List list = (List<ScannedDevice>)o;
        final List<ScannedDevice> devices = adapter.devices;
        final DeviceDiffCallback deviceDiffCallback = new DeviceDiffCallback(devices, list);
        // Move detection is turned off here, so removals and insertions are reported as ranges
        // rather than as moves.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(deviceDiffCallback, false);
        // The new list must be in place before any event is dispatched, because notifying the
        // adapter can rebind rows that read adapter.devices.
        adapter.devices = list;
        diffResult.dispatchUpdatesTo(adapter);
    }
}
