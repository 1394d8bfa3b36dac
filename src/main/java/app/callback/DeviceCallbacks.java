package app.callback;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Callbacks of a screen that follows the taps: the BLE manager callbacks plus each message a tap
 * sends, as the hex text of the DATARECEIVED_LEVEL broadcast.
 */
public interface DeviceCallbacks extends BleManagerCallbacks {

    void onDataReceived(String data);
}
