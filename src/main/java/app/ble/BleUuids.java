package app.ble;

import java.util.UUID;

/**
 * UUIDs of the tap's GATT service: the service the scan and the service look for, the
 * characteristic the commands are written to and the one the tap notifies its replies on.
 */
public class BleUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    /** Commands from the app (1B61…, 1B53…, …) are written here. */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");

    /** The tap's replies (touches, levels) arrive as notifications here. */
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
}
