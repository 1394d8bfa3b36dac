package app.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.BluetoothDeviceInfo;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * Base of the tap service. It keeps one BLE manager per tap, connects and disconnects several taps
 * at once and turns every manager callback into the no.nordicsemi.android.nrftoolbox.* local
 * broadcast that BleDeviceActivity and the tap screens handle. It stays started while taps are
 * managed and stops itself once no activity is bound and no tap is left.
 */
public abstract class BleService extends Service implements BleManagerCallbacks {
    private static final String TAG = "BleService";

    public static final String BROADCAST_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE";
    public static final String BROADCAST_SERVICES_DISCOVERED = "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED";
    public static final String BROADCAST_DEVICE_READY = "no.nordicsemi.android.nrftoolbox.DEVICE_READY";
    public static final String BROADCAST_BOND_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE";
    public static final String BROADCAST_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL";
    public static final String BROADCAST_ERROR = "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR";
    /** Sent before the disconnected state when a tap was dropped without the app asking for it. */
    public static final String BROADCAST_NOT_NORMAL_DISCONNECTED = "NOT_NORMAL_DISCONNECTED";

    public static final String EXTRA_DEVICE = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE";
    public static final String EXTRA_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_SERVICE_PRIMARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY";
    public static final String EXTRA_SERVICE_SECONDARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY";
    public static final String EXTRA_BOND_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE";
    public static final String EXTRA_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_ERROR_MESSAGE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE";
    /** Extras of the start intent that BaseBleActivity sends for the one device it connects. */
    public static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_NAME";
    public static final String EXTRA_LOG_URI = "no.nordicsemi.android.nrftoolbox.EXTRA_LOG_URI";

    /** Values of EXTRA_CONNECTION_STATE, as BleDeviceActivity switches on them. */
    public static final int STATE_LINK_LOSS = -1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    /** One manager per tap given to connect, until the tap is released. */
    public final Map<BluetoothDevice, BleManager> deviceManagers = new HashMap<>();
    /** Every tap given to connect and not yet disconnected, in that order. */
    public final List<BluetoothDevice> managedDevices = new ArrayList<>();
    /** The taps that became ready, in tap order: the scanner ranks and sorts this list. */
    public final List<BluetoothDeviceInfo> devices = new ArrayList<>();
    public final Map<BluetoothDevice, ILogSession> logSessions = new HashMap<>();
    /** Taps the app asked to disconnect; their disconnection is a normal one. */
    public final Set<BluetoothDevice> disconnecting = new HashSet<>();
    /** Set by the bound activity when it stops only to be recreated. */
    public boolean activityIsChangingConfiguration;
    public boolean bound;
    public BleServiceBinder binder;

    /** The device, name and log session the service was started with, if any. */
    public BluetoothDevice bluetoothDevice;
    public String deviceName;
    public ILogSession logSession;

    public class BleServiceBinder extends Binder {
        public final BleService service = BleService.this;

        /**
         * Starts managing the tap and connects to it. A tap that is already managed keeps its
         * manager and connection.
         */
        public void connect(final BluetoothDevice device, final ILogSession session) {
            if (managedDevices.contains(device))
                return;
            managedDevices.add(device);
            logSessions.put(device, session);

            final BleManager manager = initializeManager();
            manager.setGattCallbacks(BleService.this);
            deviceManagers.put(device, manager);
            manager.connect(device).useAutoConnect(true).enqueue();
        }

        /**
         * Drops the tap from the lists at once and disconnects it; the manager is released when
         * the disconnection is reported.
         */
        public void disconnect(final BluetoothDevice device) {
            final BleManager manager = deviceManagers.get(device);
            if (manager == null)
                return;
            managedDevices.remove(device);
            devices.remove(new BluetoothDeviceInfo(device));
            if (manager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                release(device);
                return;
            }
            disconnecting.add(device);
            manager.disconnect().enqueue();
        }

        /** A live read-only view of the managed taps. */
        public List<BluetoothDevice> getManagedDevices() {
            return Collections.unmodifiableList(managedDevices);
        }

        /** The ready taps in tap order. */
        public List<BluetoothDevice> getDevices() {
            final List<BluetoothDevice> list = new ArrayList<>();
            for (final BluetoothDeviceInfo info : devices)
                list.add(info.device);
            return list;
        }

        /** The ready taps in tap order that are still connected. */
        public List<BluetoothDevice> getConnectedDevices() {
            final List<BluetoothDevice> list = new ArrayList<>();
            for (final BluetoothDeviceInfo info : devices)
                if (isConnected(info.device))
                    list.add(info.device);
            return list;
        }

        public boolean isConnected(final BluetoothDevice device) {
            final BleManager manager = deviceManagers.get(device);
            return manager != null && manager.isConnected();
        }

        public boolean isReady(final BluetoothDevice device) {
            final BleManager manager = deviceManagers.get(device);
            return manager != null && manager.isReady();
        }

        /** Logs with an android.util.Log priority, to logcat and to every tap's log session. */
        public void log(final int priority, final String message) {
            Log.println(priority, TAG, message);
            for (final ILogSession session : logSessions.values())
                Logger.log(session, LogContract.Log.Level.fromPriority(priority), message);
        }

        public BluetoothDevice getBluetoothDevice() {
            return bluetoothDevice;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public ILogSession getLogSession() {
            return logSession;
        }

        public void setActivityChangingConfiguration(final boolean changing) {
            activityIsChangingConfiguration = changing;
        }
    }

    /** The binder handed to the activities; a subclass returns its own. */
    public BleServiceBinder getBinder() {
        return new BleServiceBinder();
    }

    /** A new manager for one tap. */
    public abstract BleManager initializeManager();

    @Override
    public void onCreate() {
        super.onCreate();
        binder = getBinder();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        bound = true;
        return binder;
    }

    @Override
    public void onRebind(final Intent intent) {
        bound = true;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        bound = false;
        // With no tap left the service ends, unless the activity is only being recreated.
        if (managedDevices.isEmpty() && !activityIsChangingConfiguration)
            stopSelf();
        // true, so the next bind gets onRebind
        return true;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // BaseBleActivity starts the service with the device to connect. BleDeviceActivity starts
        // it without one and connects through the binder.
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_ADDRESS)) {
            bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
            deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);
            final Uri logUri = intent.getParcelableExtra(EXTRA_LOG_URI);
            logSession = Logger.openSession(getApplicationContext(), logUri);
            binder.connect(bluetoothDevice, logSession);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (final BleManager manager : deviceManagers.values())
            manager.close();
        deviceManagers.clear();
        managedDevices.clear();
        devices.clear();
        logSessions.clear();
        disconnecting.clear();
        super.onDestroy();
    }

    /**
     * Forgets the tap, closes its manager and reports it disconnected. The service stops when the
     * last tap goes while no activity is bound.
     */
    public void release(final BluetoothDevice device) {
        managedDevices.remove(device);
        devices.remove(new BluetoothDeviceInfo(device));
        logSessions.remove(device);
        disconnecting.remove(device);
        final BleManager manager = deviceManagers.remove(device);
        if (manager != null)
            manager.close();
        sendConnectionState(device, STATE_DISCONNECTED);

        if (!bound && managedDevices.isEmpty())
            stopSelf();
    }

    /** Every broadcast is local: the tap screens register with LocalBroadcastManager. */
    public void broadcast(final Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcast(final String action, final BluetoothDevice device) {
        broadcast(new Intent(action).putExtra(EXTRA_DEVICE, device));
    }

    public void sendConnectionState(final BluetoothDevice device, final int state) {
        broadcast(new Intent(BROADCAST_CONNECTION_STATE).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_CONNECTION_STATE, state));
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        sendConnectionState(device, STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        sendConnectionState(device, STATE_CONNECTED);
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        sendConnectionState(device, STATE_DISCONNECTING);
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        // A disconnection the app did not ask for, such as a failed connection attempt.
        if (!disconnecting.contains(device))
            broadcast(BROADCAST_NOT_NORMAL_DISCONNECTED, device);
        release(device);
    }

    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
        sendConnectionState(device, STATE_LINK_LOSS);
        broadcast(BROADCAST_NOT_NORMAL_DISCONNECTED, device);
        // The link is not re-established, so the tap is dropped like a disconnected one.
        release(device);
    }

    @Override
    public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
        broadcast(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_DEVICE, device)
                .putExtra(EXTRA_SERVICE_PRIMARY, true).putExtra(EXTRA_SERVICE_SECONDARY, optionalServicesFound));
    }

    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        final BluetoothDeviceInfo info = new BluetoothDeviceInfo(device);
        if (!devices.contains(info))
            devices.add(info);
        broadcast(BROADCAST_DEVICE_READY, device);
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        broadcast(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_DEVICE, device)
                .putExtra(EXTRA_SERVICE_PRIMARY, false).putExtra(EXTRA_SERVICE_SECONDARY, false));
    }

    @Override
    public void onBondingRequired(final BluetoothDevice device) {
        broadcast(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDING));
    }

    @Override
    public void onBonded(final BluetoothDevice device) {
        broadcast(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    @Override
    public void onBondingFailed(final BluetoothDevice device) {
        broadcast(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
    }

    @Override
    public void onError(final BluetoothDevice device, final String message, final int errorCode) {
        broadcast(new Intent(BROADCAST_ERROR).putExtra(EXTRA_DEVICE, device)
                .putExtra(EXTRA_ERROR_MESSAGE, message).putExtra(EXTRA_ERROR_CODE, errorCode));
    }

    @Override
    public void onBatteryValueReceived(final BluetoothDevice device, final int value) {
        broadcast(new Intent(BROADCAST_BATTERY_LEVEL).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_BATTERY_LEVEL, value));
    }
}
