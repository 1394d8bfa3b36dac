package app.bluetooth;

/**
 * Marks a list that shows the taps connected through the tap service.
 */
public interface BluetoothConnectionListener {
}
