/*
 * Shows Bluetooth LE devices in two lists. The RecyclerView holds the devices tracked by a bound
 * ProximityService, shown through ProximityDeviceAdapter. The ListView is filled with batched scan
 * results through DeviceListAdapter. Device-state callbacks and the two local broadcasts only
 * redraw the row whose device the adapter lists, and they do nothing while the adapter is null,
 * which is the state between unbinding and the next binding. initViews binds with BIND_AUTO_CREATE
 * and starts the scan, onStart binds again without creating the service, and onStop unbinds.
 * onDestroy stops the scan if one was started and unregisters the receiver that initData
 * registered. The test button sends the EditText text to every device the service reports.
 */
package kr.co.dorvetix.Activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.callback.DeviceCallbacks;
import app.ble.BleUuids;
import app.fragments.DeviceScanCallback;
import app.fragments.ProximityAlertDialog;
import app.listener.ResultListener;
import app.service.BleService;
import app.ui.adapter.DeviceListAdapter;
import app.ui.adapter.ProximityDeviceAdapter;
import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.ProximityItemClickListener;
import app.widget.ListDividerDecoration;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class ProximityActivity extends BleDeviceActivity implements DeviceCallbacks, AdapterView.OnItemSelectedListener, View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public BluetoothAdapter bluetoothAdapter;
    private static final String TAG = "ProximityActivity";
    public ListView deviceList = null;          // 디바이스 리스트뷰 출력.
    /**
     * Becomes true only after startScan has been called, so onDestroy calls stopScan only when a
     * scan was actually started; it stays false when the location permission was missing.
     */
    public boolean scanRequested = false;
    /**
     * Created with the constructing thread's looper; it is used only to post the 5 second scan
     * timeout.
     */
    public final Handler handler = new Handler();
    public DeviceScanCallback listener;
    /**
     * Filled from the binder in onServiceConnected with addAll, so each new connection appends
     * that binder's devices to the entries already present. It is created in initViews before
     * bindService, so the list exists when the connection callback arrives.
     */
    public List<BluetoothDevice> devices4;   // 디바이스 데이터.
    public List<BluetoothDevice> testDevices;
    /**
     * Null until either onServiceConnected or onServiceBound assigns it. onClick reads it inside a
     * try, so a click made before binding only logs the exception.
     */
    public ProximityService.ProximityBinder service;
    public ProximityDeviceAdapter adapter;
    public RecyclerView recyclerView;
    public DeviceListAdapter listAdapter;
    public Button testButton;
    public EditText dataEdit;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            // 디바이스 정보들 얻어오기.
            final ProximityService.ProximityBinder proximityBinder = (ProximityService.ProximityBinder) binder;
            devices4.addAll(proximityBinder.getDevices());
            service = proximityBinder;

            // 디바이스 커넥션 상태 받기.
            recyclerView.setAdapter(adapter = new ProximityDeviceAdapter(ProximityActivity.this, service));
            // The adapter has to be set above before this replay, because onDeviceConnecting and
            // onDeviceReady do nothing while adapter is null.
            for (final BluetoothDevice device : devices4) {
                // A device can be both connected and ready, and then both callbacks run; each only
                // redraws that device's row.
                if (service.isConnected(device))
                    onDeviceConnecting(device);
                if (service.isReady(device))
                    onDeviceReady(device);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Dropping the adapter makes every later device callback a no-op until a new binding
            // creates a fresh adapter.
            onServiceUnbound();
        }
    };

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // The extra may be missing, and then device is null and is passed on as null.
            final BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");

            if ("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL".equals(action)) {
                // The level is read but not passed on; only the device's row is redrawn.
                final int batteryLevel = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", 0);
                onBatteryLevelChanged(device);
            } else if ("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED".equals(action)) {
                final boolean onOff = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ALARM_STATE", false);
                onAlarmSwitched(device);
            }
        }
    };

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Because the report delay is 1000 ms, results arrive here in batches about once a
            // second, and this is the only path that updates the list; single results go to the
            // empty onScanResult.
            listAdapter.updateDevices(results);
        }

        @Override
        public void onScanFailed(final int errorCode) {
        }

        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
        }
    };

    @Override
    public void onDataReceived(String data) {
        Log.w(TAG, "data : " + data);
    }

    @Override
    public int getLogTitleResId() {
        return R.string.proximity_feature_title;
    }

    @Override
    public Class<? extends BleService> getServiceClass() {
        return ProximityService.class;
    }

    @Override
    public void onServiceUnbound() {
        // Setting null both empties the RecyclerView and makes the device callbacks skip their
        // work.
        recyclerView.setAdapter(adapter = null);
    }

    @Override
    public void onServiceBound(final BleService.BleServiceBinder binder) {
        service = (ProximityService.ProximityBinder) binder;
        // Builds a new adapter over the bound service, the same thing onServiceConnected does for
        // its own binding.
        recyclerView.setAdapter(adapter = new ProximityDeviceAdapter(this, service));
    }

    @Override
    public UUID getServiceUuid() {
        return BleUuids.SERVICE_UUID;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Listen for battery level and alarm state broadcasts.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // These action strings must match the ones compared in broadcastReceiver, or the
        // broadcasts are never delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this process. The
        // matching unregisterReceiver is in onDestroy.
        broadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_feature_proximity);
        devices4 = new ArrayList<>();
        testButton = (Button)findViewById(R.id.button_test);
        dataEdit = (EditText)findViewById(R.id.edit);
        TextView hexText = (TextView)findViewById(R.id.hex_Text);

        testButton.setOnClickListener(this);

        deviceList = findViewById(R.id.listDevice);

        recyclerView = findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 1));
        // BIND_AUTO_CREATE starts ProximityService if it is not running, unlike the flag-0 bind in
        // onStart.
        bindService(new Intent(this, ProximityService.class), serviceConnection, BIND_AUTO_CREATE);

        // Service Context 생성.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) bluetoothAdapter = bluetoothManager.getAdapter();

        // 널 값일때 스캔 버튼을 누르라고 메시지.
        deviceList.setEmptyView(findViewById(android.R.id.empty));

        // The cast throws ClassCastException at runtime unless this activity is a ResultListener
        // through its superclass.
        listAdapter = new DeviceListAdapter(this, (ResultListener) this);
        deviceList.setAdapter(listAdapter);
        deviceList.setOnItemClickListener(new ProximityItemClickListener(this));

        bluetoothAdapter.getBondedDevices();

        listAdapter.notifyDataSetChanged();

        // Clicker BLE Scan Start.
        // Marshmallow : android.permission.ACCESS_FINE_LOCATION
        if (savedInstanceState == null) {

            // Without the permission, only a request with code 34 is made, and no scan is started
            // in this branch.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // No rationale is shown; the permission is requested again.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
                }
            } else {
                listAdapter.clear();
                BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

                // Low-latency mode with a 1000 ms report delay makes results arrive as batches.
                // setLegacy(false) also reports extended advertisements, and batching is done in
                // software because hardware batching is turned off.
                final ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(1000L).setLegacy(false).setUseHardwareBatchingIfSupported(false).build();
                final List<ScanFilter> filters = new ArrayList<>();
                // A single filter with no criteria matches every advertisement.
                filters.add(new ScanFilter.Builder().build());
                final ScanCallback callback = scanCallback;
                // Passing a main-looper handler delivers the callbacks on the UI thread, where
                // listAdapter may be changed.
                scanner.startScan(filters, settings, callback, new Handler(Looper.getMainLooper()));
                scanRequested = true;
                // onScanTimeout does nothing, so the scan keeps running until onDestroy stops it.
                handler.postDelayed(() -> onScanTimeout(), 5000L);
            }
        }
    }

    private void onScanTimeout() {
        // Nothing is done when the scan period ends.
    }

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.w(TAG, "콜백 연결 : ");
                    // discoverServices returns false when discovery could not start; the value is
                    // only logged, and onServicesDiscovered is empty.
                    boolean started = gatt.discoverServices();
                    Log.w(TAG, "Discover Services started: " + started);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    final List<BluetoothGattService> deviceService = gatt.getServices();
                    Log.w(TAG, "Number of Services: " + deviceService.size());

                    try {
                        // Any exception from close is logged and not rethrown.
                        gatt.close();
                    } catch (Exception e) {
                        Log.w(TAG, "close ignoring: " + e);
                    }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast throws ClassCastException unless the activity implements
            // DeviceScanCallback; the catch rethrows it with the activity's toString in front of
            // the message.
            listener = (DeviceScanCallback) this;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString()
                    + " must implement OnDeviceSelectedListener");
        }
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Another interface callback
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        if (adapter != null)
            adapter.updateDevice(device);
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        if (adapter != null) {
            // indexOf gives -1 for a device the adapter does not list, and then nothing is
            // redrawn.
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        if (adapter != null) {
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
        if (adapter != null) {
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }

        // Show the alert dialog only while Bluetooth is on.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            final String name = device.getName();
            try {
                ProximityAlertDialog.newInstance(name).show(getSupportFragmentManager(), "scan_fragment");
            } catch (Exception e) {
            }
        }
    }

    // Success Connect.
    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        if (adapter != null) {
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        if (adapter != null) {
            // Unlike the single-row callbacks, this redraws the whole list.
            adapter.notifyDataSetChanged();
        }
    }

    public final void onBatteryLevelChanged(final BluetoothDevice device) {
        if (adapter != null) {
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }

    public final void onAlarmSwitched(final BluetoothDevice device) {
        if (adapter != null) {
            final int position = adapter.devices.indexOf(device);
            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the Bluetooth enable request: a refusal finishes the activity. Code 1 is
        // ignored, and any other code is only logged.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // 블루투스 활성상태로 변경
                    Toast.makeText(this, "Bluetooth has turned on ", Toast.LENGTH_SHORT).show();

                } else { 
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(this, "Problem in BT Turning ON ", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 1:
                break;
            default:
                Log.e(TAG, "wrong request code");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.button_test) {
            try{
                // 원하는 device 넣어서

                testDevices = service.getDevices();
                BluetoothDevice device;
                Log.w(TAG, "시작 정보 : ");
                String message = dataEdit.getText().toString();
                final int sizes = testDevices.size();

                if(sizes > 0) {
                    for (int i = 0; i < sizes; i++) {
                        device = testDevices.get(i);
                        service.sendCommand(device, message);
                    }
                }
            }catch (Exception error) {
                Log.w(TAG, "에러 : " + error);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent service = new Intent(this, ProximityService.class);
        // Flag 0 does not create the service, so the connection comes only if ProximityService
        // is already running. It reuses serviceConnection, whose handler casts the binder to
        // ProximityBinder.
        bindService(service, serviceConnection, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unbindService throws IllegalArgumentException when serviceConnection is not
            // registered; that case is ignored.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
  
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanRequested) {
            // The same scanCallback instance that started the scan must be passed to stop it.
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scanRequested = false;
        }
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

    }
}
