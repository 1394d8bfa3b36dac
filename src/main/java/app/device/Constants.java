package app.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.BleUuids;
import kr.co.dorvetix.service.ProximityService;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * The BLE manager of one tap in ProximityService: it finds the tap's service, writes the commands
 * to the write characteristic and hands each notification to the service. It also keeps the
 * tap's find-alarm state and last battery level for the device list.
 */
public class Constants extends BleManager {

    /** True while the tap's find alarm is on; ProximityBinder.select switches it. */
    public boolean silent;
    /** The last battery level the tap reported, null until one arrives. */
    public Integer batteryLevel;
    public final ProximityService service;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    public Constants(final ProximityService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new TapGattCallback();
    }

    @Override
    public void log(final int priority, final String message) {
        Logger.log(service.logSessions.get(getBluetoothDevice()), LogContract.Log.Level.fromPriority(priority), message);
    }

    /** Queues one write of the bytes to the tap. */
    public void send(final byte[] data) {
        writeCharacteristic(writeCharacteristic, data).enqueue();
    }

    private class TapGattCallback extends BleManagerGattCallback {

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            final BluetoothGattService tapService = gatt.getService(BleUuids.SERVICE_UUID);
            if (tapService != null) {
                writeCharacteristic = tapService.getCharacteristic(BleUuids.WRITE_CHARACTERISTIC_UUID);
                notifyCharacteristic = tapService.getCharacteristic(BleUuids.NOTIFY_CHARACTERISTIC_UUID);
            }
            return writeCharacteristic != null && notifyCharacteristic != null;
        }

        @Override
        protected void initialize() {
            setNotificationCallback(notifyCharacteristic).with(service::onDataReceived);
            enableNotifications(notifyCharacteristic).enqueue();
        }

        @Override
        protected void onServicesInvalidated() {
            writeCharacteristic = null;
            notifyCharacteristic = null;
        }
    }
}
