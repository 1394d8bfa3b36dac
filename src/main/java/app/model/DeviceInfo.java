package app.model;

import android.bluetooth.BluetoothDevice;
import n.a.a.b.a.a.i_2;
import n.a.a.b.a.a.j_2;

public class DeviceInfo {
    public final BluetoothDevice device;
    public String deviceName;
    public int rssi;

    public DeviceInfo( j_2 result)
    {
        this.device = result.e;
        i_2 record = result.f;
        // deviceName stays null when result.f is null; device is final and set only here.
        deviceName = record != null ? record.f : null;
        rssi = result.g;
    }
}
