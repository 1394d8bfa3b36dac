/*
 * Shows one content item chosen by the "id" extra and manages nearby tap devices over BLE through
 * the BleDeviceActivity base. onCreate registers the activity in ActivityStack and starts
 * ContentLoadTask, whose results go to ContentLoadCallback. initViews binds the views and hands
 * this activity to each button's listener. onServiceBound builds the device adapter and may
 * reconnect saved taps, and later connection callbacks only refresh the adapter's rows. Each
 * callback that uses deviceAdapter checks it for null, since it exists only after the service
 * binds.
 */
package kr.co.dorvetix.Activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import d.j.a.a.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ui.listeners.ContentLoadCallback;
import app.ui.listeners.CloseClickListener;
import app.ui.listeners.GameStartClickListener;
import app.ui.listeners.BluetoothCommandClickListener;
import app.ui.listeners.ViewPagerClickListener;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.BleDeviceActivity;
import app.util.ToastUtils;
import app.ui.adapter.ProximityDeviceAdapter;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.service.BleService;
import app.network.task.ContentLoadTask;
import app.settings.AppPreferences;
import app.ble.BleUuids;

public class ViewPagerContentFragmentActivity extends BleDeviceActivity {

    public static final int DEFAULT_VALUE = 0;    //for int type

    public LinearLayout mainLayout = null;

    public DisplayMetrics displayMetrics;
    public FrameLayout.LayoutParams contentLayoutParams;

    public TextView exerTimeText;
    /**
     * Set from the launching intent in onCreate, passed to ContentLoadTask, and read again when
     * the slide-up button is clicked.
     */
    public String contentId = null;
    public TextView playerCountText;
    public TextView sensModeText;
    public TextView subText = null; // 서브 타이틀
    public TextView tapCountText = null;
    public LinearLayout backButton;
    public Button startTrainingButton;
    public Button ledCheckButton;
    public Button likeButton;
    public Button shareButton;
    /**
     * Set in onServiceBound and null until then.
     */
    public ProximityService.ProximityBinder proximityBinder;
    public List<BluetoothDevice> devices;
    public ProximityDeviceAdapter deviceAdapter;
    public List<String> deviceAddresses;

    public Context context = null;
    public int connectionCount = 0;

    public final Gson bluetoothHelper = new Gson();

    public List<PlayerProfile> playerProfiles = new ArrayList<PlayerProfile>();

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.ob_activity_viewpagercontentfragment);
        AppHelper.applyFont(this, null);

        subText = (TextView) findViewById(R.id.sub_textUp);

        ImageView sensModeImg = (ImageView) findViewById(R.id.sensModeImg);

        sensModeText = (TextView) findViewById(R.id.sensModeUp);

        playerCountText = (TextView) findViewById(R.id.playerCntUp);

        exerTimeText = (TextView) findViewById(R.id.exerTimeUp);

        tapCountText = (TextView) findViewById(R.id.tapCntUp);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new CloseClickListener(this));

        startTrainingButton = (Button) findViewById(R.id.startTrn);
        startTrainingButton.setOnClickListener(new GameStartClickListener(this));

        ledCheckButton = (Button) findViewById(R.id.ledCheck);
        ledCheckButton.setOnClickListener(new BluetoothCommandClickListener(this));

        likeButton = (Button) findViewById(R.id.likeBtn);
        likeButton.setOnClickListener(new ViewPagerClickListener(this));

        shareButton = (Button) findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(new ShareClickListener(this));

        // Selecting the subtitle lets it scroll when its layout sets marquee ellipsizing.
        subText.setSelected(true);

        mainLayout = (LinearLayout) findViewById(R.id.ll_mainlayout_content);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int categoryBoxWidth = getResources().getDimensionPixelSize(R.dimen.category_box_width);
        // The cast requires mainLayout's parent to be a FrameLayout; the width is then forced to
        // the full screen width in pixels.
        contentLayoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        contentLayoutParams.width = displayMetrics.widthPixels;
        mainLayout.setLayoutParams(contentLayoutParams);

        ImageView slideUpBtn = (ImageView) findViewById(R.id.slideUpBtn);
        slideUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contentId is read at click time, so the click uses the value onCreate stored
                // from the intent.
                Intent intent = new Intent(ViewPagerContentFragmentActivity.this, ContentDetailActivity.class);
                intent.putExtra("id", contentId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes the entry added in onCreate so ActivityStack does not keep this destroyed
        // activity.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().activities.add(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, or getExtras() returns null and onCreate throws before the
        // load starts; a missing "id" leaves contentId null.
        contentId = bundle.getString("id");

        try {
            Context nowContext = context;

            ActivityStack.getInstance().active = true;

            // Exceptions while creating or starting the task are logged and ignored.
            ContentLoadTask loadTask = new ContentLoadTask(nowContext, new ContentLoadCallback(this, nowContext));
            loadTask.execute(new String[]{contentId});

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onServiceBound(BleService.BleServiceBinder binder) {

        // The cast relies on getServiceClass naming ProximityService, whose binder is a
        // ProximityBinder.
        proximityBinder = (ProximityService.ProximityBinder) binder;
        deviceAdapter = new ProximityDeviceAdapter(this, proximityBinder);

        AppHelper.logInfo("ViewPagerContentFragmentActivity", "onServiceBound~~~~");

        // Saved taps are reconnected only when nothing is connected yet and auto-connect is on.
        // Each saved address is turned into a device with getRemoteDevice, which throws
        // IllegalArgumentException for a malformed address, and connect is called with a null
        // second argument.
        if (proximityBinder.getConnectedDevices().size() == 0 && AppPreferences.getInstance().isAutoConnectTap(context)) {

            ArrayList<String> saveAddresses = AppPreferences.getInstance().getConnectTapList(context);

            if (saveAddresses.size() > 0) {
                for (String row : saveAddresses) {
                    final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(row);
                    proximityBinder.connect(device, null);
                }
            }
        }
    }

    @Override
    public void onServiceUnbound() {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

        // Reads the field once, so the null check and the call below use the same adapter.
        final ProximityDeviceAdapter deviceAdapter = this.deviceAdapter;

        if (deviceAdapter != null) {

            deviceAdapter.updateDevice(device);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {

        final ProximityDeviceAdapter deviceAdapter = this.deviceAdapter;

        if (deviceAdapter != null) {

            // indexOf returns -1 for a device missing from the adapter's list, so only listed
            // devices get a row refresh.
            final int index = deviceAdapter.devices.indexOf(device);

            if (index >= 0)
                deviceAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {

        // Before the adapter exists, a centered toast says no device is connected instead of
        // refreshing a row.
        if (deviceAdapter != null) {
            final int index = deviceAdapter.devices.indexOf(device);

            if (index >= 0)
                deviceAdapter.notifyItemChanged(index);

        } else {
            ToastUtils.showCenteredMessage(ViewPagerContentFragmentActivity.this,
                    "연결된 기기가 없습니다.", 0);
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        final ProximityDeviceAdapter deviceAdapter = this.deviceAdapter;

        if (deviceAdapter != null) {

            final int index = deviceAdapter.devices.indexOf(device);

            if (index >= 0)
                deviceAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public int getLogTitleResId() {

        // Gives the base class the proximity feature title string resource.
        return R.string.proximity_feature_title;
    }

    @Override
    public Class<? extends BleService> getServiceClass() {
        // onServiceBound's cast to ProximityBinder depends on this being ProximityService.
        return ProximityService.class;
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {

        // Only logs; nothing is refreshed when services are discovered.
        AppHelper.logInfo("ViewPagerContentFragmentActivity", "onServicesDiscovered~~~~");
    }

    @Override
    public UUID getServiceUuid() {

        // Returns the service UUID constant defined in BleUuids.
        return BleUuids.SERVICE_UUID;
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        final ProximityDeviceAdapter deviceAdapter = this.deviceAdapter;

        // Unsupported devices and link losses only redraw the list; the device is not looked up.
        if (deviceAdapter != null)
            deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        final ProximityDeviceAdapter deviceAdapter = this.deviceAdapter;

        if (deviceAdapter != null)
            deviceAdapter.notifyDataSetChanged();
    }

}
