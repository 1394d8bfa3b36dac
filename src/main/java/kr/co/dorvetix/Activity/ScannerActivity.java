/*
 * Runs the screen that scans for nearby BLE taps, shows scanned taps in a grid and connected taps
 * in a draggable horizontal list, and drives the taps by sending hex command strings through the
 * bound ProximityService. Once the service binds, onServiceBound may reconnect saved MAC
 * addresses, drops connections that are not in a tap order passed in the launching intent, and
 * fills the connected list from the service's shared device list. receiver2 then updates battery,
 * rank and list rows from local broadcasts. startScan checks Bluetooth, location permission and
 * GPS, then runs a name-filtered, batched scan that feeds the grid; onStop and onDestroy stop it.
 * Connected MACs are written to shared preferences on pause and on back.
 */
package kr.co.dorvetix.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.DeviceScanThread;
import app.ui.listeners.ScannerAutoSetClickListener;
import app.ui.listeners.ScannerCancelClickListener;
import app.ui.listeners.ScannerCountUpdater;
import app.ui.adapter.DeviceAdapter;
import app.ui.adapter.DeviceListAdapter;
import app.ui.adapter.ProximityDeviceAdapter;
import app.listener.ResultListener;
import app.ui.listener.DialogCloseClickListener2;
import app.ui.listener.NoOpClickListener;
import app.ui.listener.SaveOrderListener;
import app.ui.listener.SettingDialogs;
import app.core.ble.helper.TapSortHelper;
import app.fragments.DeviceScanCallback;
import app.model.ActivityStack;
import app.model.BluetoothDeviceInfo;
import app.model.DeviceInfo;
import app.model.TapInfo;
import app.model.TapOrderGroup;
import app.ble.BleUuids;
import app.service.BleService;
import app.settings.AppPreferences;
import app.util.ToastUtils;
import app.core.ble.viewmodel.ConnectionViewModel;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.json.JSONArray;

/**
 * Both adapters are built with this activity as their listener, so row toggles arrive in onResult
 * and row errors or "on" requests arrive in onError; the service connection events arrive through
 * the onDevice* overrides.
 */
public class ScannerActivity extends  BleDeviceActivity implements ResultListener, DeviceScanCallback {

    public static final int initialIndex = 0;
    /**
     * Created on the thread that constructs the activity; startScan hands it to the scanner so
     * batch results are delivered on it, and it also runs the delayed ScannerCountUpdater.
     */
    public final Handler handler = new Handler();
    /**
     * Counts presses of the all-light button: an even value means the next press lights every tap,
     * an odd value means it turns them off; refreshDeviceList and the disconnect button set it
     * back to 0.
     */
    public int allLightState = 0;
    /**
     * Set only by startScan and cleared only by stopScan, so stopScan can be called from onStop,
     * onDestroy and onActivityResult without stopping a scan twice.
     */
    public boolean scanning = false;
    public List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Null until onStart runs; click handlers, the receiver and refreshDeviceList read resources
     * and preferences through it.
     */
    public Context context = null;
    public TapSortHelper tapSortHelper;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Tap order read from the "tapOrder" intent extra; while it is non-null, replies from taps
     * assign ranks from it, and checkTapOrderComplete sets it to null once every entry is matched.
     */
    public TapOrderGroup tapOrder;
    /**
     * Usually a read-only view of the service's device list rather than a copy, so field writes on
     * its elements change the service's own entries.
     */
    public List<BluetoothDeviceInfo> sortedDevices = new ArrayList<>();
    public ProximityService.ProximityBinder proximityService;
    public DeviceListAdapter deviceAdapter;
    public ProximityDeviceAdapter deviceListAdapter;
    public DeviceAdapter tapListAdapter;
    public RecyclerView connectList;
    public GridView deviceGrid;
    public TextView connectedCountText;
    public TextView scanCountText;
    public TextView emptyText;
    public Button disconnectButton;
    public Button allLightButton;
    public Button scanButton;
    public Button autoSetButton;
    public Button orderSettingButton;
    public Button tapOrderSaveButton;
    public ImageView backButton;
    /**
     * Makes the "too many connections" toast show once per reset; onError with "on" clears it
     * again.
     */
    public Boolean maxWarned = false;
    /**
     * Devices reported as abnormally disconnected and not yet matched by a connection error; the
     * delayed toast in receiver2 and the deviceLiveData observer both read it.
     */
    public List<BluetoothDevice> disconnectedDevices = new ArrayList<>();
    public DeviceScanCallback deviceSelectedListener;
    public LocationManager locationManager;
    public ConnectionViewModel connectionViewModel;
    @Override
    public void onServiceBound(final BleService.BleServiceBinder binder) {
        proximityService = (ProximityService.ProximityBinder) binder;

        deviceListAdapter = new ProximityDeviceAdapter(this, proximityService);

        // Reconnecting only when nothing is connected keeps a rebind from reconnecting taps that
        // are already linked.
        if (proximityService.getConnectedDevices().size() == 0 && AppPreferences.getInstance().isAutoConnectTap(context)){
            ArrayList<String> connectList = AppPreferences.getInstance().getConnectTapList(context);
            if (connectList.size() > 0) {
                for(String macAddress:connectList){
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);
                    proximityService.connect(device, null);
                }
            }
        }

        // The tap order came from the launching intent in onCreate; a NullPointerException from a
        // missing order list is swallowed in both loops, leaving the connections untouched.
        if (tapOrder != null){
            ArrayList<TapInfo> tapList = new ArrayList<>();
            try{
                for (int j = 0; j < tapOrder.getTapOrder().size(); j++){
                    tapList.add(tapOrder.getTapOrder().get(j));
                }
            }catch(NullPointerException e){
                Log.d("gka", "NullPointerException");
            }
            Thread thread = new DeviceScanThread(this);
            thread.start();
            try{
                // Disconnect every device that is not part of the tap order
                for (int i = proximityService.getConnectedDevices().size() - 1; i >= 0; i--){
                    // Counting i down from the last index means that, if a disconnect shrinks the
                    // connected list, the lower indices still point at devices not yet visited. A
                    // device is kept when its address equals any order entry's MAC.
                    boolean match = false;
                    for (int j = 0; j < tapOrder.getTapOrder().size(); j++){
                        String l = proximityService.getConnectedDevices().get(i).getAddress();
                        if (l.equals(tapOrder.getTapOrder().get(j).getMacAddr())){
                            match = true;
                        }
                    }
                    if (!match){
                        proximityService.disconnect(proximityService.getConnectedDevices().get(i));
                    }

                }
            }catch (NullPointerException e){
            }
        }

        // Always true here because the binder was cast and assigned above.
        if (proximityService != null) {
            refreshDeviceList();
            ActivityStack.getInstance();
        }
    }

    /**
     * Sets up the horizontal drag-to-reorder list of connected taps and reads the tap order.
     * connectList must already be non-null here; it is assigned in initViews.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tapSortHelper = new TapSortHelper();
        // Built vertical (1) and then switched to horizontal (0), so the connected taps scroll
        // sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(0);

        connectList.setLayoutManager(layoutManager);
        // proximityService may still be null at this point; refreshDeviceList later sets the
        // adapter's service field once the service is bound.
        tapListAdapter = new DeviceAdapter(this, sortedDevices, this, proximityService);
        connectList.setAdapter(tapListAdapter);
        // The touch helper reorders rows of this adapter, so drags change tapListAdapter's own
        // device list.
        tapSortHelper.adapter = tapListAdapter;
        itemTouchHelper = new ItemTouchHelper(tapSortHelper);

        // Attach the drag helper to the connected tap list
        // Detaches the helper from any previous list and drops its pending animations and gesture
        // state. It then binds to connectList, using the swipe velocities and touch slop taken
        // from resources.
        itemTouchHelper.attachToRecyclerView(connectList);


        try {
            deviceSelectedListener = this;
        } catch (final ClassCastException e) {
            throw new ClassCastException(toString() + " must implement OnDeviceSelectedListener");
        }

        final Intent intent = getIntent();
        // onServiceBound uses this order to drop and rank taps.
        tapOrder = (TapOrderGroup) intent.getSerializableExtra("tapOrder");

    }


    /**
     * Turns all lights off while the service link is still held, then stops scanning and
     * unregisters receiver2, which initData registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        turnOffAllTaps();

        stopScan();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver2);

        deviceSelectedListener.onScanFinished();
        // Clearing the value leaves the observer in initViews doing nothing, because it ignores
        // null devices.
        connectionViewModel.deviceLiveData.setValue(null);
    }

    @Override
    public void onServiceUnbound() {
    }

    @Override
    public UUID getServiceUuid() {
        return BleUuids.SERVICE_UUID;
    }

    @Override
    public Class<? extends BleService> getServiceClass() {
        return ProximityService.class;
    }


    /**
     * Lights or clears one tap. The row position is zero-padded to four digits and appended:
     * position 3 with command "FF0000" sends "1B6100FF00000003", and unchecking sends
     * "1B61000000000003".
     */
    @Override
    public void onResult(final int position, final boolean isChecked, final String command) {
        // The device comes from the connected-tap adapter, so position indexes
        // tapListAdapter.devices, not the scan grid.
        final BluetoothDevice device = tapListAdapter.devices.get(position).device;

        final String tapNo = String.format("%04d", position);
        if (isChecked) {
            sendCommand(device,"1B6100" + command + tapNo);
        } else {
            sendCommand(device,"1B6100" + "000000" + tapNo);

        }
    }

    /**
     * For "on", the grid entry at position is forwarded to onDeviceFound as a device the user
     * picked, after clearing the disconnect bookkeeping so a fresh connection can warn again. Any
     * other message removes an entry from selectedPositions.
     */
    @Override
    public void onError(int position, String message) {
        if (message.equals("on")){
            maxWarned = false;
            disconnectedDevices.clear();
            final DeviceInfo item = deviceAdapter.devices.get(position);
            deviceSelectedListener.onDeviceFound(item.device, item.deviceName);
            refreshDeviceList();
        }else{
            if (selectedPositions.size() > 0){
                // List.remove(int) removes by index, so position is used as an index into
                // selectedPositions here.
                selectedPositions.remove(position);
            }
        }
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        if (deviceListAdapter != null) {
            deviceListAdapter.updateDevice(device);
        }
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
            // After a disconnect both the connected list and the scan grid are rebuilt, so the
            // dropped tap leaves the list.
            refreshDeviceList();
            resetAdapter();
        }
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        Log.d("점등", "onDeviceNotSupported : " + device.getAddress());
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        if (deviceListAdapter != null) {
            int index = deviceListAdapter.devices.indexOf(device);
            if (index >= 0){
                deviceListAdapter.notifyItemChanged(index);
            }

        }

    }


    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        if (deviceListAdapter != null) {
            int index = deviceListAdapter.devices.indexOf(device);
            if (index >= 0){
                deviceListAdapter.notifyItemChanged(index);
            }

        }
    }

    /**
     * Redraws the ready tap's row and sends it two fixed commands in this order. Without a
     * proximity adapter, which exists only after onServiceBound, nothing is sent and a centered
     * message is shown.
     */
    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (deviceListAdapter != null) {
            int index = deviceListAdapter.devices.indexOf(device);
            if (index >= 0){
                deviceListAdapter.notifyItemChanged(index);
            }

            sendCommand(device, "1B41");
            sendCommand(device, "1B610002320000000000");


        } else {
            ToastUtils.showCenteredMessage(this, "연결된 기기가 없습니다.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles the local broadcasts registered in initData. The first two checks run on their own;
     * the rest form one else-if chain, so an intent runs at most one of those branches.
     */
    public final BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            Log.d("ScannerActivity", "브로드 캐스트 메세지  : " + action);
            BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
            BluetoothDevice connectDeviece = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");

            // The device is queued and a toast is posted 200 ms later only if the queue is still
            // non-empty. A connection error handled by the deviceLiveData observer within that
            // time can empty the queue and replace this toast with the max-connection one.
            if(Objects.equals(action, "NOT_NORMAL_DISCONNECTED")){

                disconnectedDevices.add(connectDeviece);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(disconnectedDevices.size() > 0){
                            ToastUtils.showCenteredToast(context, "연결 상태가 좋지 않은 모션탭 연결이 해제되었습니다.", Toast.LENGTH_SHORT);
                        }
                    }
                }, 200);
            }

            if ("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR".equals(action)) {
                final int errorCode = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", -1);
                // Only this error code is passed to deviceLiveData; any other code, or a missing
                // one (-1), is ignored.
                if(errorCode == 0x0101) {
                    connectionViewModel.deviceLiveData.setValue(connectDeviece);
                }
            }

            if ("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL".equals(action)) {
                // The level is only logged; the tap's row is then redrawn if the proximity adapter
                // holds the device.
                final int value = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", 0);
                Log.d("ScannerActivity", "onBatteryLevelChanged  : 배터리 수치 :" + String.valueOf(value));
                if (deviceListAdapter != null) {
                    int index = deviceListAdapter.devices.indexOf(device);
                    if (index >= 0){
                        deviceListAdapter.notifyItemChanged(index);
                    }
                }
            } else if ("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED".equals(action)) {
                final boolean value = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ALARM_STATE", false);
                onRemoteAlarmSwitched(device);
            } else if ("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL".equals(action)) {
                final String value = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.DATARECEIVED_MSG");

                // Received data is a dash separated list of hex fields
                String[] tapInfo = value.substring(value.indexOf("") + 1, value.length()).split("-");
                // indexOf("") returns 0, so the substring above drops the first character before
                // splitting on "-"; field 1 is the command code and field 12, when present, is a
                // hex battery value.
                final String commandCode = tapInfo[1];
                final String macAddr = device.getAddress();

                if (commandCode.equals("41") ) {
                    int battery = 0;
                    // Parsed as base 16, so a field "5A" gives battery 90; with 12 or fewer fields
                    // the battery stays 0.
                    if (tapInfo.length > 12)
                        battery = Integer.parseInt(tapInfo[12], 16);

                    // An unmodifiable view still exposes the same element objects, so the battery,
                    // selected and rank writes below land on the service's entries.
                    sortedDevices = Collections.unmodifiableList(proximityService.service.devices);

                    // The lookup relies on BluetoothDeviceInfo equality against a wrapper built
                    // from the reporting device; -1 means the service does not list it.
                    int index = sortedDevices.indexOf(new BluetoothDeviceInfo(device));

                    if (index >= 0 ){
                        sortedDevices.get(index).battery = battery;
                        sortedDevices.get(index).selected = true ;
                    }

                    try{
                        if (tapOrder != null){
                            for (int j = 0; j < tapOrder.getTapOrder().size(); j++){
                                String l = tapOrder.getTapOrder().get(j).getMacAddr() ;

                                if (l.equals(device.getAddress())){
                                    // Each matching order entry sets the tap's rank, and the
                                    // service list is then re-sorted in place by
                                    // BluetoothDeviceInfo's natural order, so the list reflects
                                    // the new ranks.
                                    sortedDevices.get(index).rank = tapOrder.getTapOrder().get(j).getTapNo();
                                    Collections.sort(proximityService.service.devices);
                                }

                            }
                            // Checked after every reply, so the order is dropped as soon as the
                            // last tap reports with its expected rank.
                            checkTapOrderComplete();
                        }
                    }catch (NullPointerException e){
                        Log.d("gka", "NullPointer 예외 발생");
                    }finally {
                        // Runs whether or not a NullPointerException was caught, so the lists are
                        // rebuilt after every such reply.
                        refreshDeviceList();
                        resetAdapter();
                    }


                }
            } else if ("no.nordicsemi.android.nrftoolbox.GAME_REDY".equals(action)) {

            } else if ("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK".equals(action)) {
                // Closes the screen when the service asks for the scan to stop and go back.
                finish();
            }
        }
    };

    /**
     * Every command goes through here. Any exception, including a null proximityService before
     * binding, becomes a toast and a warning log instead of a crash, so a failing tap does not
     * stop the loops that call this for each device.
     */
    public void sendCommand(BluetoothDevice device, String message) {
        try{
            proximityService.sendCommand(device, message);
        }catch(Exception e){
            ToastUtils.showCenteredMessage(ScannerActivity.this, "점등에러.", Toast.LENGTH_SHORT);
            Log.w("ScannerActivity", "에러 : " + e);
        }
    }

    public void onRemoteAlarmSwitched(final BluetoothDevice bluetoothDevice) {
        Log.d("점등", "onRemoteAlarmSwitched : " + bluetoothDevice.getAddress());
        if (deviceListAdapter != null) {
            int index = deviceListAdapter.devices.indexOf(bluetoothDevice);
            if (index >= 0 )
                deviceListAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onScanFinished() {
    }

    /**
     * Counts (order entry, device) pairs whose MAC and rank both match. Example: an order of three
     * taps with two ranked gives 2, so the order is kept; when the count equals the order size,
     * tapOrder becomes null and later replies no longer rank taps.
     */
    public final void checkTapOrderComplete(){
        if (tapOrder != null){
            int orderNo = 0;
            for (int j = 0; j < tapOrder.getTapOrder().size(); j++){
                for (int i = 0; i < sortedDevices.size(); i++){
                    String l = tapOrder.getTapOrder().get(j).getMacAddr() ;

                    if (l.equals(sortedDevices.get(i).device.getAddress())
                            && tapOrder.getTapOrder().get(j).getTapNo() == sortedDevices.get(i).rank){
                        orderNo++;
                    }

                }
            }
            if (orderNo == tapOrder.getTapOrder().size()){
                tapOrder = null;
            }
        }
    }

    /**
     * Rebuilds the connected-tap list from the service's device list. It shows the list or the
     * empty text by connection count, and restyles the all-light button. Without a bound service
     * it only shows the empty text and a centered message.
     */
    public final void refreshDeviceList() {
        if (proximityService!=null) {
            sortedDevices = Collections.unmodifiableList(proximityService.service.devices);
            if (proximityService.getConnectedDevices().size() > 0) {
                connectList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // Only an exact 0 restores the "lights off" look here; the button keeps any other
                // styling while taps remain connected.
                if (allLightState == 0){
                    allLightButton.setBackgroundResource(R.drawable.btnl_s_white);
                    allLightButton.setTextColor(context.getResources().getColor(R.color.font_white));
                }
            } else {
                // With no connections the all-light state is reset, so the next press lights taps
                // again.
                allLightButton.setText(context.getResources().getString(R.string.tap_all_led));
                allLightState = 0;
                allLightButton.setBackgroundResource(R.drawable.btnl_j_white);
                allLightButton.setTextColor(context.getResources().getColor(R.color.font_5d5e72));
                connectList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }

            // The adapter gets a mutable copy, so drags that reorder its rows do not try to write
            // into the read-only view.
            tapListAdapter.devices = new ArrayList<>(sortedDevices);
            tapListAdapter.service = proximityService;
            tapListAdapter.notifyDataSetChanged();

            // The count shown is the size of the service's device list, not of
            // getConnectedDevices.
            connectedCountText.setText("("+tapListAdapter.devices.size()+")");


        } else {
            emptyText.setVisibility(View.VISIBLE);
            ToastUtils.showCenteredMessage(this, "연결된 디바이스 기기가 없습니다.", Toast.LENGTH_SHORT);

        }

      }

    /**
     * Saves before finishing so the list is written even if finish skips straight to teardown.
     */
    @Override
    public void onBackPressed() {
        saveConnectedList();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveConnectedList();
    }

    /**
     * Stores the addresses of connected devices as one JSON array string under "connect_tap_list"
     * in the "kr_co_motion" preferences. Called on pause and on back, so the saved list follows
     * the last set of connected taps.
     */
    public final void saveConnectedList(){
        //데이터 저장
        if(proximityService != null) {
            final List<BluetoothDevice> devices = proximityService.getConnectedDevices();
            ArrayList<String> connectTapMacList = new ArrayList<>();

            for(BluetoothDevice dv : devices){
                connectTapMacList.add(dv.getAddress());
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE).edit();
            JSONArray macArray = new JSONArray();
            for (int i = 0; i < connectTapMacList.size(); i++) {
                macArray.put(connectTapMacList.get(i));
            }
            // With nothing connected, null is stored, which SharedPreferences treats as removing
            // the key rather than saving an empty array.
            editor.putString("connect_tap_list", !connectTapMacList.isEmpty() ? macArray.toString() : null);
            editor.apply();
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        // The observer gets devices that hit the connection error in receiver2, plus null from
        // onDestroy.
        connectionViewModel = new ViewModelProvider(this).get(ConnectionViewModel.class);

        connectionViewModel.deviceLiveData.observe(this,  new Observer() {
            @Override
            public void onChanged(Object isValid) {


               BluetoothDevice devi = (BluetoothDevice)isValid;

                if(devi != null){
                    if(disconnectedDevices.size() > 0){
                        for(int l = 0; l < disconnectedDevices.size(); l++){
                            // Devices are compared by reference with ==, and a match is removed
                            // from the queue so the delayed poor-connection toast may not fire;
                            // the warning toast shows once until maxWarned is cleared.
                            if(disconnectedDevices.get(l) == devi){

                                disconnectedDevices.remove(l);
                                if(!maxWarned) {
                                    ToastUtils.showCenteredToast(context, "최대 연결 개수를 초과하였습니다.", Toast.LENGTH_SHORT);
                                    maxWarned = true;
                                }
                            }
                        }

                    }
                }

            }
        });

        setContentView(R.layout.fragment_device_selection);

        // Keeps the display on while this screen is visible so scanning and lighting are not
        // interrupted by the screen timing out.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView title = (TextView)findViewById(R.id.txt_top_title);
        title.setText(getResources().getString(R.string.title_tap_c));



        connectList = (RecyclerView) findViewById(R.id.connectllist);
        deviceGrid = (GridView) findViewById(android.R.id.list);
        connectedCountText = (TextView) findViewById(R.id.connected_tap);
        scanCountText = (TextView) findViewById(R.id.foCount);
        emptyText = (TextView) findViewById(R.id.scantTapnNo);
        final TextView emptyView = (TextView) findViewById(R.id.scantTapnNo);

        orderSettingButton = (Button) findViewById(R.id.tapOrderSetting);
        orderSettingButton.setVisibility(View.VISIBLE);
        orderSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP plus finish replaces this screen with the order setting screen instead
                // of stacking it.
                Intent intent = new Intent(context, TapOrderSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        disconnectButton = (Button) findViewById(R.id.disconnect_Btn);
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Lights are turned off before disconnecting, while the devices can still receive
                // commands.
                turnOffAllTaps();
                List<BluetoothDevice> devices = proximityService.getConnectedDevices();
                int cnt = devices.size();
                if (cnt > 0) {
                    // The connected list is read once and walked from the last index down,
                    // disconnecting each device; the grid and list are rebuilt afterwards and the
                    // all-light state reset.
                    while(cnt > 0){
                        cnt--;
                        BluetoothDevice device = devices.get(cnt);
                        proximityService.disconnect(device);
                    }
                }
                resetAdapter();
                refreshDeviceList();
                allLightState = 0;
                allLightButton.setText(context.getResources().getString(R.string.tap_all_led));
            }
        });

        allLightButton = (Button) findViewById(R.id.all_light_on_Btn);
        allLightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // On even counts every connected tap gets the same light command with its
                // zero-padded list index: index 2 sends "1B61000300000002". With no taps, a
                // message is shown, but the count still advances.
                if (allLightState % 2 == 0){
                    allLightButton.setText(context.getResources().getString(R.string.tap_all_led_off));
                    allLightButton.setBackgroundResource(R.drawable.round_white_btn); // 버튼 켜기
                    allLightButton.setTextColor(Color.parseColor("#292a45"));
                    final List<BluetoothDevice> devices = proximityService.getConnectedDevices();


                    String tapNo;
                    int cnt = devices.size();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            tapNo = String.format("%04d", i);
                            sendCommand(devices.get(i),"1B6100030000" + tapNo);
                        }
                    } else {
                        ToastUtils.showCenteredMessage(ScannerActivity.this, getResources().getString(R.string.scan_tap_no), Toast.LENGTH_SHORT);
                    }
                    allLightState++;
                    tapListAdapter.selected = true;
                } else {
                    allLightButton.setText(context.getResources().getString(R.string.tap_all_led));
                    allLightButton.setTextColor(context.getResources().getColor(R.color.font_white));
                    allLightButton.setBackgroundResource(R.drawable.btnl_s_white);
                    // Odd counts turn every tap off; adapter.selected mirrors the on/off state so
                    // the rows redraw to match.
                    turnOffAllTaps();
                    allLightState++;
                    tapListAdapter.selected = false;
                }
                tapListAdapter.notifyDataSetChanged();
            }
        });

        tapOrderSaveButton = (Button) findViewById(R.id.tap_order_save);
        // An anonymous subclass of ScanHandler, so ScanHandler's member names, including its
        // ScanCallback class, apply inside this handler.
        tapOrderSaveButton.setOnClickListener(new ScanHandler() {
            @Override
            public void onClick(final View v) {
                // Bottom dialog for saving the current tap order
                final SettingDialogs dialogs = SettingDialogs.getInstance();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                Arrays.asList(context.getResources().getStringArray(R.array.tap_setting));
                LayoutInflater inflater = LayoutInflater.from(context);
                View titleView = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
                View contentView = inflater.inflate(R.layout.dialog_tap_order_save, null);
                ((TextView) titleView.findViewById(R.id.dialogTitle)).setText(R.string.activity_tap_order_save);
                ImageView closeButton = (ImageView) titleView.findViewById(R.id.closeDialogBtn);
                Button resetButton = (Button) contentView.findViewById(R.id.resetBtn);
                Button saveButton = (Button) contentView.findViewById(R.id.filterSetBtn);
                EditText orderTitleEdit = (EditText) contentView.findViewById(R.id.tapOrderTitle);
                builder.setView(contentView).setCustomTitle(titleView);
                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Transparent background, bottom gravity and full width with wrapped height make
                // the dialog a bottom sheet across the screen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(attributes);
                // View.findViewById returns the view itself when its own id matches, so this sets
                // the close button's listener.
                closeButton.findViewById(R.id.closeDialogBtn).setOnClickListener(new DialogCloseClickListener2(dialogs, dialog));
                resetButton.setOnClickListener(new NoOpClickListener(dialogs));
                saveButton.setOnClickListener(new SaveOrderListener(dialogs, orderTitleEdit, dialog));
                dialog.show();

                // Inside the ScanHandler subclass, ScanCallback resolves to the inherited member
                // class ScanHandler.ScanCallback, a ZoomListener, not the imported scanner
                // callback.
                SettingDialogs.getInstance().zoomListener = new ScanCallback() {
                };

                refreshDeviceList();
                resetAdapter();
            }
        });

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // Kept for the GPS check in startScan.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        final BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;

        deviceGrid.setEmptyView(findViewById(android.R.id.empty));
        // Passing this twice makes the activity both the grid adapter's context and its result
        // listener, so onError reads from this adapter.
        deviceAdapter = new DeviceListAdapter(this, this);
        deviceGrid.setAdapter(deviceAdapter);

        if (tapListAdapter != null)
            connectedCountText.setText("("+deviceAdapter.getCount()+")");

        scanButton = (Button) findViewById(R.id.action_cancel);
        scanButton.setOnClickListener(new ScannerCancelClickListener(this));
        autoSetButton = (Button) findViewById(R.id.autoSet);
        autoSetButton.setOnClickListener(new ScannerAutoSetClickListener(this));

        // A scan starts automatically only on a fresh launch, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null)
            startScan();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers receiver2 for the connection, data, battery, error and stop actions it
        // handles; onDestroy unregisters it.
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DATARECEIVED_MSG");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.GAME_REDY");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR");
        intentFilter.addAction("NOT_NORMAL_DISCONNECTED");
        broadcastManager.registerReceiver(receiver2, intentFilter);
    }

    /**
     * With the two-second report delay set in startScan, results arrive here in batches; each
     * batch updates the grid and the scan count from DeviceListAdapter's static item count.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(final int errorCode) {
            Log.d("ScannerActivity", "ScanCallback  : onScanFailed :" + String.valueOf(errorCode));
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            Log.d("ScannerActivity", "ScanCallback  : onBatchScanResults :" + String.valueOf(results.toString()));
            deviceAdapter.updateDevices(results);
            scanCountText.setText("(" + DeviceListAdapter.itemCount + ")");
        }

        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            Log.d("ScannerActivity", "ScanCallback  : callbackType :" + String.valueOf(callbackType) + " onScanResult :" + String.valueOf(result.toString()));
        }
    };

    /**
     * Returns early if Bluetooth is not ready or fine location is not granted; on Android M and
     * later it also requests the permission with code 22, and onRequestPermissionsResult calls
     * this again after a grant. When checks pass, it clears the grid and starts a filtered,
     * batched scan.
     */
    public final void startScan()
    {
        if (!checkBluetoothReady())
            return;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 22);
            }
            return;
        }

        // Ask the user to turn on location services
        if( !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) )
        {
            // The scan still starts below while this dialog is showing; only the reject choice
            // opens the location settings.
            SettingDialogs.getInstance().showConfirmDialog(this, "위치서비스 설정",getResources().getString(R.string.scanner_location_service),getResources().getString(R.string.activity_go_ok),getResources().getString(R.string.email_join_cancel));
            // The callback is set after the dialog is shown; onReject uses request code 1, which
            // onActivityResult answers by restarting the scan.
            SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                @Override
                public void onReject() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onAccept() {
                }
            };
        }

        deviceAdapter.clear();
        scanButton.setText(R.string.scanner_action_scan_re);

        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        ScanSettings.Builder settings = new ScanSettings.Builder();
        settings.setLegacy(false);
        // Callback type 1 reports every match, scan mode 1 is the balanced mode, and the 2000 ms
        // report delay batches results without hardware batching.
        settings.setCallbackType(1);
        settings.setScanMode(1);
        settings.setReportDelay(2000);
        settings.setUseHardwareBatchingIfSupported(false);

        ScanSettings settings1 = settings.build();

        final ArrayList<ScanFilter> filters = new ArrayList<>();
        ParcelUuid.fromString("0000180A-0000-1000-8000-00805F9B34FB");
        // Scan only for devices advertising this name
        filters.add(new ScanFilter.Builder().setDeviceName("Motion Tap").build() );

        // Results go to scanCallback on handler, and this activity's handler thread runs the grid
        // updates.
        scanner.startScan(filters, settings1, scanCallback, handler);

        scanning = true;
        // Sets scanning before posting the count updater, which runs once 4 seconds later.
        handler.postDelayed(new ScannerCountUpdater(this), 4000);
    }

    /**
     * Stops the running scan
     */
    public final void stopScan() {
        // The scan count shown keeps the number found during the scan that just stopped.
        if (scanning) {
            scanButton.setText(R.string.scanner_action_scan);
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scanning = false;
            scanCountText.setText("("+DeviceListAdapter.itemCount+")");

        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request (code 1) restarts scanning; other request codes are
        // ignored here.
        if (requestCode == 1) {
            if (scanning) stopScan();

            try {
                // Blocks the calling thread for one second between stopping and restarting the
                // scan.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 22:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        Toast.makeText(this, R.string.no_required_permission, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // On Android S and later all three results must be granted, and on M to R only the
            // first, before Bluetooth enable is requested with code 2; index 1 and 2 are read only
            // after length > 0 is checked.
            case 8508:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED){
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 2);
                        }
                    }
                }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){

                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 2);
                        }
                    }

                }

                break;
        }
    }

    /**
     * Replaces the grid's adapter with an empty one, dropping scanned entries; onError then reads
     * from the new adapter until batch results refill it.
     */
    public final void resetAdapter(){
        deviceGrid.setEmptyView(findViewById(android.R.id.empty));
        deviceAdapter = new DeviceListAdapter(this, this);
        deviceGrid.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {

        super.onResume();


    }

    /**
     * Sets context here, so code that runs before onStart sees it as null.
     */
    @Override
    public void onStart() {

        super.onStart();

        context = this;

        try {
            deviceSelectedListener = this;
        } catch (final ClassCastException e) {
            throw new ClassCastException(toString() + " must implement OnDeviceSelectedListener");
        }

    }

    /**
     * Stops scanning when the screen leaves view and clears both the grid and the count text;
     * startScan is not rerun in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopScan();
        deviceAdapter.clear();
        scanCountText.setText("");

    }

    /**
     * Click handler of the tap order save button. The dialog's listeners reach this screen through
     * the ScanCallback it puts on SettingDialogs.zoomListener.
     */
    public abstract class ScanHandler implements View.OnClickListener {
        /**
         * Lets the dialog-side listener classes reach the activity, and ScanCallback reach its
         * handler, through these outer references.
         */
        public final ScannerActivity activity = ScannerActivity.this;

        public class ScanCallback implements SettingDialogs.ZoomListener {
            public final ScanHandler parent = ScanHandler.this;
        }
    }

    /**
     * Sends the off command to every connected tap one by one through sendCommand, so a failure on
     * one tap does not skip the rest; does nothing before the service binds.
     */
    public final void turnOffAllTaps(){

        if (proximityService == null) {
            return;
        }
        final List<BluetoothDevice> devices = proximityService.getConnectedDevices();
        int devCnt =devices.size();

        for (int i = 0; i < devCnt; i++){
            sendCommand(devices.get(i),"1B61000000");
        }
        // 전등 끄기


    }

}
