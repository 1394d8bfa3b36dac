package kr.co.dorvetix.service;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import app.device.Constants;
import app.service.BleService;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.data.Data;

/**
 * The tap service that the tap screens bind. Commands are hex strings (1B61… lights, 1B53… game
 * step, 1B51… sensitivity, 1B41 identify, 1B59 stop) written as bytes to the tap. Every
 * notification of a tap is broadcast as DATARECEIVED_LEVEL with its bytes in hex, e.g.
 * "(0x) 1B-54-…", under the DATARECEIVED_MSG extra.
 */
public class ProximityService extends BleService {

    public static final String BROADCAST_DATA_RECEIVED = "no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL";
    public static final String EXTRA_DATA = "no.nordicsemi.android.nrftoolbox.DATARECEIVED_MSG";
    public static final String BROADCAST_ALARM_SWITCHED = "no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED";
    public static final String EXTRA_ALARM_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_ALARM_STATE";

    public class ProximityBinder extends BleServiceBinder {
        public final ProximityService owner = ProximityService.this;

        /**
         * Writes a hex command, e.g. "1B61000100", as bytes to the tap. A tap that is not managed
         * is skipped.
         */
        public void sendCommand(final BluetoothDevice device, final String command) {
            final Constants manager = (Constants) deviceManagers.get(device);
            if (manager != null)
                manager.send(toBytes(command));
        }

        /** Switches the tap's find alarm on or off and reports it as BROADCAST_ALARM_SWITCHED. */
        public void select(final BluetoothDevice device) {
            final Constants manager = (Constants) deviceManagers.get(device);
            if (manager == null)
                return;
            manager.silent = !manager.silent;
            broadcast(new Intent(BROADCAST_ALARM_SWITCHED).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_ALARM_STATE, manager.silent));
        }
    }

    @Override
    public BleServiceBinder getBinder() {
        return new ProximityBinder();
    }

    @Override
    public BleManager initializeManager() {
        return new Constants(this);
    }

    /** Called by the tap's manager for each notification. */
    public void onDataReceived(final BluetoothDevice device, final Data data) {
        // The identify reply (1B41) carries the battery level in byte 12.
        final byte[] value = data.getValue();
        if (value != null && value.length > 12 && value[1] == 0x41)
            onBatteryValueReceived(device, value[12] & 0xFF);

        broadcast(new Intent(BROADCAST_DATA_RECEIVED).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_DATA, data.toString()));
    }

    @Override
    public void onBatteryValueReceived(final BluetoothDevice device, final int value) {
        final Constants manager = (Constants) deviceManagers.get(device);
        if (manager != null)
            manager.batteryLevel = value;
        super.onBatteryValueReceived(device, value);
    }

    /** "1B61000100" gives 1B 61 00 01 00. An odd count of digits is read with a leading zero. */
    public static byte[] toBytes(final String hex) {
        final String digits = hex.length() % 2 == 0 ? hex : "0" + hex;
        final byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
