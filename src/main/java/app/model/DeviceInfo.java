package app.model;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class DeviceInfo {
    public final BluetoothDevice device;
    public String deviceName;
    public int rssi;

    public DeviceInfo( ScanResult result)
    {
        this.device = result.getDevice();
        ScanRecord record = result.getScanRecord();
        // deviceName stays null when there is no scan record; device is final and set only here.
        deviceName = record != null ? record.getDeviceName() : null;
        rssi = result.getRssi();
    }
}
