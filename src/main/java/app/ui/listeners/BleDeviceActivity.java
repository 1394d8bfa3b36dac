/*
 * Base activity for screens that drive a bound BLE service. It checks Bluetooth support,
 * permissions and adapter state, starts and binds the service class a subclass names, and turns
 * the service's local broadcasts into BleManagerCallbacks calls. The receiver lives from onCreate
 * to onDestroy, but the binder exists only between the bind in onStart and the unbind in onStop,
 * so binder is null outside that window. On each bind the managed-device list is reloaded, and
 * connected or ready states are replayed to the per-device hooks, most of which are empty defaults
 * for subclasses to override.
 */
package app.ui.listeners;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.fragments.DeviceScanCallback;
import app.service.BleService;
import app.util.HardwareUtils;

import kr.co.dorvetix.R;

import no.nordicsemi.android.ble.BleManagerCallbacks;

import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;


public abstract class BleDeviceActivity<E extends BleService.BleServiceBinder> extends AppCompatActivity implements DeviceScanCallback, BleManagerCallbacks {

    /**
     * Set when the service connects and cleared in onStop and onServiceDisconnected, so any use
     * outside a bound period finds null.
     */
    public E binder;
    /**
     * Created in onCreate, then cleared and refilled from the service's managed devices on each
     * bind, so it mirrors the service rather than accumulating.
     */
    public List<BluetoothDevice> devices;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Every handled broadcast is about one device, so an intent without this extra is
            // dropped before the action is read.
            final BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");

            if (device == null)
                return;

            switch (intent.getAction()) {
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL":
                    // Only positive levels reach the hook: a missing extra reads as -1 and a level
                    // of 0 is also dropped.
                    final int value = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", -1);
                    if (value > 0) {
                        onBatteryValueReceived(device, value);
                    }
                    break;
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE":
                    final int state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                    // Only bonding and bonded are forwarded; BOND_NONE, which is also the default
                    // for a missing extra, calls nothing.
                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:
                            onBondingRequired(device);
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            onBonded(device);
                            break;
                    }
                    break;
                case "no.nordicsemi.android.nrftoolbox.DEVICE_READY":
                    onDeviceReady(device);
                    break;
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE":
                    // A missing connection state reads as 0, so it goes to onDeviceDisconnected.
                    final int connectionState = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE", 0);
                    // Codes map as -1 link loss, 0 disconnected, 1 connected, 2 connecting, 3
                    // disconnecting; with no default branch, any other value is ignored.
                    switch (connectionState) {
                        case -1:
                            onLinkLossOccurred(device);
                            break;
                        case 0:
                            onDeviceDisconnected(device);
                            break;
                        case 1:
                            onDeviceConnected(device);
                            break;
                        case 2:
                            onDeviceConnecting(device);
                            break;
                        case 3:
                            onDeviceDisconnecting(device);
                            break;
                    }
                    break;
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED":
                    final boolean primaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY", false);
                    final boolean secondaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY", false);
                    // The secondary flag is passed on only when a primary service was found.
                    // Otherwise onDeviceNotSupported gets the device alone.
                    if (primaryService) {
                        onServicesDiscovered(device, secondaryService);
                    } else {
                        onDeviceNotSupported(device);
                    }
                    break;
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR":
                    // A missing error code reads as 0, and a missing message is passed on as null.
                    onError(device, intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE"),
                            intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", 0));
                    break;
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devices = new ArrayList<>();

        // Devices without BLE get a toast and the activity is asked to finish.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.no_ble, Toast.LENGTH_LONG).show();
            finish();
        }

        // The enable request is only started here; setup below continues without waiting for its
        // result.
        if (!checkBluetoothReady())
            requestBluetoothEnable();

        // Subclass hooks run in this order: data, then views, then the toolbar (which must exist
        // in the subclass layout as R.id.toolbar_actionbar), then extras.
        initData(savedInstanceState);
        initViews(savedInstanceState);
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));
        setupExtra();

        // These six actions match the cases handled in the receiver; an action removed here would
        // never reach its hook.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED");
        filter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR");

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // arrive; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent service = new Intent(this, getServiceClass());
        // Starting the service before binding with flags 0 means the bind does not create it, and
        // the service keeps running after unbinding in onStop.
        startService(service);

        bindService(service, connection, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binder != null) {
            // lets the service know whether the activity is only being recreated
            binder.service.activityIsChangingConfiguration = isChangingConfigurations();
            binder.log(3, "Activity unbound from the service");
        }
        unbindService(connection);
        // Cleared here because an ordinary unbind does not trigger onServiceDisconnected, which
        // only runs when the service connection is lost.
        binder = null;
        onServiceUnbound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // Unchecked cast: the service started from getServiceClass must return a binder of the
            // subclass's type E.
            binder = (E) service;
            binder.log(3, "Activity bound to the service");
            devices.clear();
            devices.addAll(binder.getManagedDevices());

            // Subclasses get the binder before the replay below, so their connected and ready
            // hooks can already use it.
            onServiceBound(binder);

            // Replays state for devices the service already manages, for example after a rotation,
            // so the screen shows connections made before this bind.
            for (final BluetoothDevice device : devices) {
                if (binder.isConnected(device))
                    onDeviceConnected(device);
                if (binder.isReady(device))
                    onDeviceReady(device);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            binder = null;
            onServiceUnbound();
        }
    };

    public abstract UUID getServiceUuid();

    public abstract Class<? extends BleService> getServiceClass();

    /**
     * Zero means no log session is created in onDeviceFound; subclasses return a string resource
     * id to turn logging on.
     */
    public int getLogTitleResId() {
        return 0;
    }

    public void initData(Bundle savedInstanceState) {
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void onServiceBound(E binder);

    public abstract void onServiceUnbound();

    public void setupExtra() {
    }

    public boolean checkBluetoothReady() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String[] permison = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

        // From Android 12 (S) the scan, advertise and connect permissions must also be granted;
        // below that only the adapter's presence and enabled state count, and a missing adapter
        // gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled() && HardwareUtils.hasPermissions(this, permison);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        }
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void requestBluetoothEnable() {
        String[] permison = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        int REQBLUETOOTH = 8508;
        Intent intent;
        // On Android 12 and later, missing permissions are requested first and the enable prompt
        // follows from onRequestPermissionsResult; with permissions already granted the enable
        // prompt opens at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (!HardwareUtils.hasPermissions(this, permison)) {
                requestPermissions(permison, REQBLUETOOTH);
            } else {
                intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 2);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!HardwareUtils.hasPermissions(this, Manifest.permission.BLUETOOTH)) {
                requestPermissions(new String[]{Manifest.permission.BLUETOOTH}, REQBLUETOOTH);
            } else {
                intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent;
        switch (requestCode) {
            // Same request code as in requestBluetoothEnable, so the system enable prompt opens
            // only after that permission request succeeds.
            case 8508: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android 12 and later all three requested permissions must be granted, in
                    // the order they were requested.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 2);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's home button acts as back; every other item goes to onExtraOptionSelected,
        // which by default reports it as unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return onExtraOptionSelected();
    }

    public boolean onExtraOptionSelected() {
        return false;
    }

    public void onAddDeviceClicked(final View view) {
        // With Bluetooth ready, the subclass's onDeviceAddStart hook runs; otherwise the user is
        // sent through the enable and permission flow instead.
        if (checkBluetoothReady()) {
            getServiceUuid();
            onDeviceAddStart();
        } else
            requestBluetoothEnable();
    }

    public void onDeviceAddStart() {
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device, final String name) {
        final int titleId = getLogTitleResId();
        // A log session is made only when getLogTitleResId is positive, named by that title, the
        // device address and the scanned name; otherwise connect gets null.
        final LogSession logSession = titleId > 0 ? Logger.newSession(getApplicationContext(), getString(titleId), device.getAddress(), name) : null;
        // Needs a bound service: binder is null before onServiceConnected and after onStop.
        binder.connect(device, logSession);
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public final boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
        // Declared final and throwing, so subclasses cannot override it and any call fails with an
        // exception.
        throw new UnsupportedOperationException("This method should not be called");
    }

    /**
     * This and the following callbacks are empty defaults; the receiver and the bind replay call
     * them, and subclasses override only the ones they need.
     */
    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
    }

    @Override
    public void onBondingRequired(final BluetoothDevice device) {
    }

    @Override
    public void onBonded(final BluetoothDevice device) {
    }

    @Override
    public void onBondingFailed(final BluetoothDevice device) {
    }

    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
    }

    @Override
    public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
    }

    @Override
    public void onError(final BluetoothDevice device, final String message, final int errorCode) {
    }

    @Override
    public void onBatteryValueReceived(final BluetoothDevice device, final int value) {
    }
}
