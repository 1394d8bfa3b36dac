/*
 * Shows one circuit and lets the user check and start it with the connected Bluetooth taps.
 * onCreate reads the circuit id from the launching intent and requests the circuit from the API,
 * handing the reply to CircuitDetailCallback2. onServiceBound keeps the ProximityService binder
 * and, when auto connect is on and nothing is connected, connects each saved tap. The buttons then
 * read that binder and the shared ActivityStack session: tap order lights taps in the current
 * player's colour, player set opens a sheet of player buttons, and start circuit compares
 * connected taps with the session's tap number. This class only reads item, the current player.
 */
package kr.co.dorvetix.Activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.CircuitDetailCallback2;
import app.util.ToastUtils;
import app.ui.adapter.HealthAdapter;
import app.ble.BleUuids;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.ui.listener.DialogDismissListenerB;
import app.ui.listener.SettingDialogs;
import app.ui.listener.YouTubeStateListener;
import app.ui.listener.ButtonSelectListener;
import app.ui.listener.PlayerSlotResetClickListener;
import app.ui.listener.CircuitSelectClickListener;
import app.ui.listener.DismissOnClickListener;
import app.auth.SessionPrefs;
import app.settings.AppPreferences;
import app.service.BleService;
import d.j.a.a.AppHelper;

public class CircuitDetailActivity extends BleDeviceActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and again when the menu is built; dialogs, toasts and
     * preferences use it, so it is null until onCreate has run.
     */
    public Context context = null;
    public String id = null;
    public PlayerProfile item;
    public HealthAdapter adapter;
    public TextView content;
    public Button btn, btn2, btn3;
    public ImageView headerImageView;
    public RecyclerView recyclerView;
    /**
     * Devices last read from the service by the tap order button; the background lighting loop
     * reads this field when it runs, not a copy taken at click time.
     */
    public List<BluetoothDevice> list;
    /**
     * Null until onServiceBound runs; before that the tap order button fails inside its try and
     * only logs, while start circuit skips refreshing its count.
     */
    public ProximityService.ProximityBinder proximityService;
    /**
     * Last connected count read by start circuit; it keeps its previous value, 0 at first, while
     * the service is not bound.
     */
    public int connectedCount = 0;

    @Override
    public void initViews(Bundle savedInstanceState) { }

    /**
     * Connection events change nothing on this screen; both tap buttons read the service's
     * connected devices at click time.
     */
    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {

    }

    /**
     * The service UUID and service class below tie this screen to ProximityService, whose binder
     * arrives in onServiceBound.
     */
    @Override
    public UUID getServiceUuid() {
        return BleUuids.SERVICE_UUID;
    }

    @Override
    public Class<? extends BleService> getServiceClass() {
        return ProximityService.class;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onServiceUnbound() {

    }


    @Override
    public void onServiceBound(final BleService.BleServiceBinder serviceBinder) {
        // The cast expects the binder of the ProximityService class named in getServiceClass.
        proximityService = (ProximityService.ProximityBinder) serviceBinder;
        proximityService.getConnectedDevices();

        AppHelper.logInfo("CircuitDetailActivity", "onServiceBound~~~~");
        // Reconnecting happens only when no device is connected at all; with one or more already
        // connected the saved list is not tried, even if some of its taps are missing.
        if (proximityService.getConnectedDevices().size() == 0) {
            if (AppPreferences.getInstance().isAutoConnectTap(context)) {
                // reconnect the taps saved for auto connection
                ArrayList<String> addresses = AppPreferences.getInstance().getConnectTapList(context);

                if (addresses.size() > 0) {

                    String address;

                    for (int i = 0; i < addresses.size(); i++) {

                        address = addresses.get(i);

                        // Each saved entry is turned into a device handle and passed to connect
                        // with a null second argument, in list order.
                        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                        proximityService.connect(device, null);

                    }

                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Assigns context here as well, since the video dialog built from a menu item needs it.
        context = this;
        getMenuInflater().inflate(R.menu.menu_circuit_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.watch_video:
                // The dialog is stored on the SettingDialogs singleton so YouTubeStateListener,
                // which also receives the session's video id, and the close button's
                // DismissOnClickListener can reach it.
                SettingDialogs dialogs = SettingDialogs.getInstance();
                String videoId = ActivityStack.getInstance().userSession.getVideo();
                dialogs.dialog = new Dialog(context);
                dialogs.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogs.dialog.setContentView(R.layout.dialog_show_circuit_vid);
                // A transparent background plus MATCH_PARENT size lets the video dialog cover the
                // whole window.
                dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogs.dialog.show();
                ((YouTubePlayerView) dialogs.dialog.findViewById(R.id.circuit_video)).addYouTubePlayerListener(new YouTubeStateListener(dialogs, videoId));
                ((ImageView) dialogs.dialog.findViewById(R.id.btn_out)).setOnClickListener(new DismissOnClickListener(dialogs));
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circuit_detail);
        context = this;
        // Precondition: the launching intent must carry extras with an "id" string, because
        // getExtras() returns null when there are none and this line would then throw.
        id = getIntent().getExtras().getString("id");
        content = (TextView) findViewById(R.id.circuit_description);
        headerImageView = (ImageView) findViewById(R.id.parallax_header_imageview);
        btn = (Button) findViewById(R.id.btn_player_set);
        btn2 = (Button) findViewById(R.id.btn_start_circuit);
        btn3 = (Button) findViewById(R.id.btn_tap_order);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_contents_circuit);
        btn.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        // Clicks on the list itself reach onClick's default branch and do nothing.
        recyclerView.setOnClickListener(this);

        try {
            // An exception while building the request is only printed, leaving the screen without
            // circuit data; the reply is handled by CircuitDetailCallback2 with this activity.
            String sessionToken = SessionPrefs.getInstance().getAccessToken(context, 546);
            AppHelper.api().getCircuit(sessionToken, id).enqueue(new CircuitDetailCallback2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_tap_order:

                // The session's getMaxTapNo value is the count compared with connected taps, here
                // and in start circuit.
                int needCount = ActivityStack.getInstance().userSession.getMaxTapNo();

                try {

                    list = proximityService.getConnectedDevices();

                    int connectedTaps = list.size();

                    // Example: needCount 3 with 2 connected shows the shortage toast; with 4
                    // connected the task below lights the first 3 devices in list order and leaves
                    // the fourth alone, taking about three seconds.
                    if (connectedTaps <= 0) {
                        ToastUtils.showCenteredToast(context, "연결된 탭이 없습니다." ,Toast.LENGTH_SHORT);
                    } else if (connectedTaps < needCount) {
                        ToastUtils.showCenteredToast(context, "플레이어에 할당된 탭 수가 부족합니다.",Toast.LENGTH_SHORT);
                    } else {

                        // light each tap in the player's colour for one second, off the main
                        // thread
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String str;
                                    // With needCount 0 and any tap connected the else branch is
                                    // taken and this loop lights nothing.
                                    for (int i = 0; i < needCount; i++) {
                                        // The on command embeds item.getColor(), so a null item
                                        // throws here and the catch below ends the loop before any
                                        // tap is lit.
                                        str = "1b61000" + item.getColor() + "00";
                                        BluetoothDevice device = list.get(i);
                                        proximityService.sendCommand(device, str);
                                        // Each tap stays lit for one second before its off
                                        // command, and the next tap starts only after that.
                                        Thread.sleep(1000);
                                        proximityService.sendCommand(device, "1b61000000");
                                    }
                                } catch (Exception e) {
                                    // An InterruptedException from the pause ends up here. In
                                    // that case the remaining taps are not lit.
                                    AppHelper.logInfo("CircuitDetailActivity", "에러 : " + e);
                                }
                            }
                        });

                    }

                } catch (Exception e) {
                    // A null proximityService lands here, as does any failure while reading the
                    // connected list.
                    AppHelper.logInfo("CircuitDetailActivity", "에러 : " + e);
                }

                break;

            case R.id.btn_player_set: {

                // A new PlayerPickListener replaces any earlier one on the singleton each time the
                // sheet opens.
                SettingDialogs.getInstance().pickerListener = new PlayerPickListener(this);
                SettingDialogs dialogs = SettingDialogs.getInstance();
                // Before the circuit reply, or after it failed, there is no current player to
                // preselect.
                String selectedName = item == null ? null : item.getName();

                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tap_select, null);
                BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                View topView = dialogView.findViewById(R.id.dialog_tap_select_top_view);
                TextView dialogTitle = (TextView) topView.findViewById(R.id.dialogTitle);
                ImageView closeButton = (ImageView) topView.findViewById(R.id.closeDialogBtn);
                dialogTitle.setText(R.string.content_detail_player_select);
                closeButton.setOnClickListener(new DialogDismissListenerB(dialog));
                View bottomView = dialogView.findViewById(R.id.dialog_tap_select_bottom_view);
                Button resetButton = (Button) bottomView.findViewById(R.id.dialogResetBtn);
                Button applyButton = (Button) bottomView.findViewById(R.id.dialogApplyBtn);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(dialogView);

                // Sizes are given in dp, converted to pixels for the screen density and truncated
                // by the int cast: at density 2.0 a button is 296 by 80 pixels with 6 pixel
                // margins.
                int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148.0F, dialogView.getResources().getDisplayMetrics());
                int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, dialogView.getResources().getDisplayMetrics());
                int buttonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, dialogView.getResources().getDisplayMetrics());
                // This one LayoutParams object is shared by every player button in the sheet.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                params.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

                // one button per player, the current player's one preselected
                GridLayout layout = (GridLayout) dialogView.findViewById(R.id.plusTapLayout);
                int size = ActivityStack.getInstance().extraItems.size();
                // modeButtons is replaced on the singleton so ButtonSelectListener,
                // PlayerSlotResetClickListener and CircuitSelectClickListener act on this sheet's
                // buttons; each of them is given size as well.
                dialogs.modeButtons = new Button[size];
                for (int i = 0; i < size; i++) {
                    String playerName = ActivityStack.getInstance().extraItems.get(i).getName();
                    dialogs.modeButtons[i] = new Button(context);
                    dialogs.modeButtons[i].setLayoutParams(params);
                    dialogs.modeButtons[i].setText(playerName);
                    dialogs.modeButtons[i].setTextSize(17.0F);
                    dialogs.modeButtons[i].setBackgroundResource(R.drawable.btn_dialog_effect);
                    layout.addView(dialogs.modeButtons[i]);
                    // A button is preselected only when its text matches the current player's
                    // name; with no current player none is.
                    if (dialogs.modeButtons[i].getText().equals(selectedName)) {
                        dialogs.modeButtons[i].setSelected(true);
                        dialogs.modeButtons[i].setTextColor(Color.WHITE);
                    }
                    dialogs.modeButtons[i].setOnClickListener(new ButtonSelectListener(dialogs, size, i));
                }
                dialog.show();
                // Reset and apply are wired after the sheet is shown; the apply listener also
                // receives the sheet itself.
                resetButton.setOnClickListener(new PlayerSlotResetClickListener(dialogs, size));
                applyButton.setOnClickListener(new CircuitSelectClickListener(dialogs, size, dialog));

                break;
            }

            case R.id.btn_start_circuit:

                try {

                    if (proximityService != null) {
                        // Without a bound service connectedCount is not refreshed, so the
                        // comparison below uses 0 or the count from an earlier click.
                        connectedCount = proximityService.getConnectedDevices().size();
                    }

                    int needCount2 = ActivityStack.getInstance().userSession.getMaxTapNo();

                    AppHelper.logInfo("CircuitDetailActivity", "connected count : " + connectedCount);
                    AppHelper.logInfo("CircuitDetailActivity", "need count : " + needCount2);

                    // Example: 2 connected and 4 needed shows the tap connect dialog, whose
                    // confirm opens ScannerActivity; 4 or more connected opens
                    // CircuitStartActivity directly.
                    if (connectedCount < needCount2) {
                        SettingDialogs.getInstance().showTapConnect(context);
                        // okCallback is set on the singleton just after the dialog is shown and
                        // replaces any earlier callback.
                        SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(context, ScannerActivity.class);
                                startActivity(intent);
                            }
                        };
                    } else {
                        Intent intent = new Intent(context, CircuitStartActivity.class);
                        startActivity(intent);
                    }


                } catch (Exception e) {
                    AppHelper.logInfo("CircuitDetailActivity", "connected device get error : " + e.toString());
                    e.printStackTrace();
                }

                break;


            default:
                break;
        }

    }

    /**
     * Player picker of this screen, kept on SettingDialogs while the player sheet is open. Its
     * apply button (CircuitSelectClickListener) shows the chosen player on the player button and
     * makes it the current player.
     */
    public static class PlayerPickListener implements SettingDialogs.TouchListener {
        /**
         * Activity whose player button this picker serves; held for as long as SettingDialogs
         * keeps the listener.
         */
        public final CircuitDetailActivity outer;

        public PlayerPickListener(CircuitDetailActivity outer) {
            this.outer = outer;
        }
    }
}
