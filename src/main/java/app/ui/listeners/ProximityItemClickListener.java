/*
 * On a tap in the device list, stops any scan the proximity activity started, then passes the
 * tapped device and its name to the activity's listener through onDeviceFound.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.model.DeviceInfo;
import kr.co.dorvetix.Activity.ProximityActivity;

public final class ProximityItemClickListener implements AdapterView.OnItemClickListener {

    public final ProximityActivity activity;

    public ProximityItemClickListener(ProximityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // scanRequested is cleared after stopping, so a second tap does not stop the scan again.
        if (activity.scanRequested) {
            no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner().stopScan(activity.scanCallback);
            activity.scanRequested = false;
        }
        // Position i indexes devices directly, so the list must match the adapter order.
        DeviceInfo deviceInfo = activity.listAdapter.devices.get(i);
        activity.listener.onDeviceFound(deviceInfo.device, deviceInfo.deviceName);
    }
}
