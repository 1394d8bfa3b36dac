/*
 * Reports each Bluetooth device found by a scan, and then the end of the scan.
 */
package app.fragments;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanCallback {

    void onDeviceFound(final BluetoothDevice device, final String name);

    void onScanFinished();

}
