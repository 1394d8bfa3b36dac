/*
 * Drives the settings screen for one training content. onCreate builds the LED player list from
 * ActivityStack's shared config. initViews then routes every control to one SettingHandler, and
 * loadContentDetail copies the config's creator, title, set, play-time, mode, sensor and tap
 * values into the views. The settings live in ActivityStack.getInstance().gameConfig, which this
 * screen reads and changes in place; fields such as setCount, breakCount, playSeconds, tapCount,
 * playTimeType, gameType and sensorMode keep copies used to seed the bottom-sheet dialogs run
 * through the SettingDialogs singleton. The bound ProximityService supplies the connected-device
 * count, which is compared with the required tap total to color that count and to decide whether
 * start opens the game or a connect prompt. Save and start both call validateSettings first, and
 * the player and color editors report back through onActivityResult.
 */
package kr.co.dorvetix.Activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import d.j.a.a.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ble.BleUuids;
import app.model.ActivityStack;
import app.model.ExerciseProgram;
import app.model.GameConfig;
import app.model.PlayerInfo;
import app.model.PlayerProfile;
import app.model.StepInfo;
import app.network.task.ContentInsertTask;
import app.network.task.SubscribeTask;
import app.service.BleService;
import app.ui.adapter.ProximityDeviceAdapter;
import app.ui.listener.ContentSelectConfirmListener;
import app.ui.listener.DecrementListener;
import app.ui.listener.DialogCloseClickListener;
import app.ui.listener.DialogDismissListenerD;
import app.ui.listener.DialogDismissListenerF;
import app.ui.listener.DialogHideClickListener;
import app.ui.listener.ErrorToastClickListener;
import app.ui.listener.FrameSelectListener;
import app.ui.listener.GameModeButtonListener;
import app.ui.listener.GameModeSelectClickListener;
import app.ui.listener.IncrementListener;
import app.ui.listener.LaserSelectListener;
import app.ui.listener.ModeSwitchClickListener;
import app.ui.listener.PagedDecrementListener;
import app.ui.listener.PagedIncrementListener;
import app.ui.listener.PlayTimeApplyClickListener;
import app.ui.listener.SettingDialogs;
import app.ui.listener.ShowFirstPanelClickListener;
import app.ui.listener.ShowSecondOnlyClickListener;
import app.ui.listener.ShowThirdPanelClickListener;
import app.ui.listener.TextPairSetListener;
import app.ui.listener.TouchSelectListener;
import app.ui.listener.ValueEditConfirmListener;
import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.ContentDetailCallback;
import app.ui.listeners.ContentDetailScannerOpener;
import app.ui.listeners.HomeFragment;
import app.ui.listeners.LedColorAdapter;
import app.ui.listeners.TapCountWatcher;
import app.ui.listeners.TrainingSaveCallback;
import app.util.GameUtils;
import app.util.ToastUtils;

/**
 * Every LedColorAdapter built by refreshLedList gets this instance as its listener, and onDestroy
 * uses that link to tell whether the static adapter still belongs to this screen.
 */
public class ContentDetailActivity extends BleDeviceActivity implements LedColorAdapter.LedItemListener {
    /**
     * Static, so both holders are shared by every instance of this screen; refreshLedList
     * reassigns the adapter on each call, and onDestroy nulls both only when the adapter's
     * listener is this instance, leaving a newer screen's adapter in place.
     */
    public static RecyclerView tapLedView;
    public static LedColorAdapter ledAdapter;
    /**
     * Read from the "id" extra in initViews and only passed on to ContentDetailTwoActivity under
     * the same key.
     */
    public String contentId = null;
    /**
     * setCount and breakCount are copied from the config in loadContentDetail, and the set dialog
     * seeds its numbers from these fields rather than from the config; breakCount holds 1 until
     * that copy happens.
     */
    public int setCount;
    public int breakCount = 1;//초기 break 1초
    /**
     * playSeconds is the total play time in seconds and tapCount the tap count that ends a round;
     * this tapCount is separate from the per-player tap count the config returns from getTapCount.
     */
    public int playSeconds;
    public int tapCount;
    /**
     * Refreshed from the binder only when start is pressed while a binder is held; otherwise it
     * keeps its last value, 0 at first.
     */
    public int connectedDeviceCount = 0;
    /**
     * 1 ends a round by time, 2 by tap count, 3 by either; it is parsed from getExerEndType and
     * picks the visible panel in the play-time dialog.
     */
    public int playTimeType = 1;
    /**
     * Its parity selects the description state: each click on more_explain increments it, so the
     * first click moves 2 to 3 and expands the text.
     */
    public int expandToggleCount = 2;
    /**
     * Holds "1" for touch or "2" for laser, going by the sensor dialog; it seeds that dialog and
     * is replaced by its ModeCallback.
     */
    public String sensorMode = "";
    public String gameType;
    /**
     * playerList is the list the LED adapter displays and is refilled from gameConfig.extraItems
     * on every refreshLedList; ledPlayers is built once in onCreate and then becomes
     * gameConfig.extraItems itself.
     */
    public List<PlayerProfile> playerList = null;//경기 참가자 recyclerview
    public List<PlayerProfile> ledPlayers = null;//LED 목록에 표시할 참가자
    public List<BluetoothDevice> connectedDevices;
    /**
     * validateSettings replaces this with a reference to gameConfig.extraItems in competition
     * modes, so the starting empty list is used only until then.
     */
    public List<PlayerProfile> selectedPlayers = new ArrayList<>();
    /**
     * Scratch list rebuilt for each sequence step inside validateSettings.
     */
    public List<String> sequenceList;
    public Context context = null;
    public TextView contentText = null;
    public TextView subjectText = null;
    public TextView moreExplainText = null;
    public ImageView moreExplainArrow = null;
    public TextView userNameText;
    public CircleImageView userPhoto;
    public Button subscribeButton;
    public TextView playerCountText = null;
    public TextView setCountText;
    public TextView breakCountText = null;
    public LinearLayout playerMinusLayout = null;
    public LinearLayout playerPlusLayout = null;
    public TextView tapPerPlayerLabel;
    public TextView tapPerPlayerCountText = null;
    public TextView tapCountText = null;
    public TextView playSecondText;
    public TextView playTouchText;
    public TextView setBreakText;
    public TextView timeOrTouchText = null;
    public ImageView randomOrSequenceImage = null;
    public TextView randomOrSequenceText = null;
    public ImageView touchOrLaserImage = null;
    public TextView touchOrLaserText = null;
    /**
     * Within this class it is written only in onServiceBound, and updateConnectedTapColor parses
     * it as an integer, so it must hold digits before that method runs.
     */
    public TextView connectedTapCountText = null;
    public LinearLayout useTapLayout;
    public LinearLayout connectedTapLayout;

    /**
     * Null until onServiceBound casts the binder; start checks it before asking for connected
     * devices.
     */
    public ProximityService.ProximityBinder proximityBinder;
    /**
     * Created in onServiceBound; every device callback below checks it for null, because BLE
     * events can arrive before binding.
     */
    public ProximityDeviceAdapter deviceAdapter;

    public ContentDetailActivity() {
        new Gson();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares the adapter's listener with this instance so that a later instance which
        // rebuilt the static adapter keeps it; the static fields are cleared only when they still
        // point at this screen's views.
        if (ledAdapter != null && ledAdapter.listener == this) {
            ledAdapter = null;
            tapLedView = null;
        }
    }

    /**
     * Nothing is reset here; proximityBinder and deviceAdapter keep whatever onServiceBound last
     * stored.
     */
    @Override
    public void onServiceUnbound() {
    }

    /**
     * These three overrides tell BleDeviceActivity which string titles its log, which service UUID
     * to look for and which BleService subclass to bind; onServiceBound casts the binder to
     * ProximityBinder, so the class returned here must stay ProximityService.
     */
    @Override
    public int getLogTitleResId() {
        return R.string.proximity_feature_title;
    }

    @Override
    public UUID getServiceUuid() {
        return BleUuids.SERVICE_UUID;
    }

    @Override
    public Class<? extends BleService> getServiceClass() {
        return ProximityService.class;
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById below, or every lookup returns null and
        // the listener calls throw.
        setContentView(R.layout.activity_training_detail_set);
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        List<PlayerInfo> playerInfoList = new ArrayList<>();
        // getExtras() is dereferenced directly, so the launching intent must carry extras or this
        // throws.
        contentId = getIntent().getExtras().getString("id");//선택한 종목 id
        subjectText = findViewById(R.id.subject);
        moreExplainArrow = findViewById(R.id.more_explainArrow);
        moreExplainText = findViewById(R.id.more_explainTxt);
        userNameText = findViewById(R.id.userNameTxt);
        userPhoto = findViewById(R.id.userPhotoImg);
        subscribeButton = findViewById(R.id.subscribeBtn);
        playerCountText = findViewById(R.id.playerCnt);
        setCountText = findViewById(R.id.setCnt);
        setBreakText = findViewById(R.id.setBreakBar);
        breakCountText = findViewById(R.id.breakCnt);
        playSecondText = findViewById(R.id.playSecond);
        playTouchText = findViewById(R.id.playTouch);
        timeOrTouchText = findViewById(R.id.timeOrTouchBar);
        randomOrSequenceText = findViewById(R.id.randomOrSequence);
        randomOrSequenceImage = findViewById(R.id.randomOrSequenceImg);
        touchOrLaserText = findViewById(R.id.touchOrLaser);
        touchOrLaserImage = findViewById(R.id.touchOrLaserImg);
        useTapLayout = findViewById(R.id.useTapCnt);
        connectedTapLayout = findViewById(R.id.connctedTap);
        tapCountText = findViewById(R.id.tapCnt);
        // Registered before loadContentDetail writes the total tap count, so that first write also
        // reaches the watcher.
        tapCountText.addTextChangedListener(new TapCountWatcher(this));
        tapPerPlayerCountText = findViewById(R.id.tapPerPlayerCnt);
        tapPerPlayerLabel = findViewById(R.id.tap_per_player_text);
        playerMinusLayout = findViewById(R.id.player_minus_btn);
        playerPlusLayout = findViewById(R.id.player_plus_btn);
        connectedTapCountText = findViewById(R.id.connectedTapCnt);
        // One shared SettingHandler serves every control; it dispatches on the clicked view's id,
        // so a new control needs both a listener here and a case there.
        userNameText.setOnClickListener(clickListener);
        userPhoto.setOnClickListener(clickListener);
        subscribeButton.setOnClickListener(clickListener);
        contentText = findViewById(R.id.content);
        findViewById(R.id.downBtn).setOnClickListener(clickListener);
        findViewById(R.id.more_explain).setOnClickListener(clickListener);
        findViewById(R.id.detailTwoSet).setOnClickListener(clickListener);
        useTapLayout.setOnClickListener(clickListener);
        connectedTapLayout.setOnClickListener(clickListener);
        playerMinusLayout.setOnClickListener(clickListener);
        playerPlusLayout.setOnClickListener(clickListener);
        findViewById(R.id.playerBtn).setOnClickListener(clickListener);
        findViewById(R.id.setBtn).setOnClickListener(clickListener);
        findViewById(R.id.playTimeBtn).setOnClickListener(clickListener);
        findViewById(R.id.random_sequenceBtn).setOnClickListener(clickListener);
        findViewById(R.id.touchOrLaserBtn).setOnClickListener(clickListener);
        findViewById(R.id.startTrn).setOnClickListener(clickListener);
        findViewById(R.id.saveTrn).setOnClickListener(clickListener);
        findViewById(R.id.colorStting).setOnClickListener(clickListener);
        TextView joinBtn = findViewById(R.id.login_join_btn);
        // The join text view may be absent from this layout, hence the null check before
        // underlining it.
        if (joinBtn != null)
            joinBtn.setPaintFlags(joinBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // In competition modes "7" and "8" the per-player field shows a single tap total, so its
        // label is switched; onActivityResult and the tap buttons follow the same 7/8 rule.
        if (ActivityStack.getInstance().gameConfig != null && (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8"))) {
            tapPerPlayerLabel.setText(R.string.training_make_tap_cnt);
        }
        // Any exception while filling the views is printed and swallowed, so the screen stays open
        // with whatever was set before the failure.
        try {
            loadContentDetail(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceBound(BleService.BleServiceBinder binder) {
        // The cast holds because getServiceClass returns ProximityService; the device adapter
        // wraps the same binder.
        proximityBinder = (ProximityService.ProximityBinder) binder;
        deviceAdapter = new ProximityDeviceAdapter(this, proximityBinder);
        // The connected count is taken once here from the binder's device list, then recolored
        // against the required total.
        connectedTapCountText.setText(String.valueOf(proximityBinder.getConnectedDevices().size()));
        updateConnectedTapColor();
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        // Lets the adapter add or refresh its row for the newly connected device.
        if (deviceAdapter != null) {
            deviceAdapter.updateDevice(device);
        }
    }

    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
        // A link loss triggers a full refresh, since no row position is looked up for it.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        if (deviceAdapter != null) {
            // indexOf returns -1 for a device the adapter never listed, and such events are
            // ignored instead of refreshing a wrong row.
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0) {
                deviceAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
        AppHelper.logInfo("ContentDetailActivity", "onServicesDiscovered~~~~");
    }

    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        // Same row lookup as above; if no adapter exists yet, because the service is not bound, a
        // toast says that no device is connected.
        if (deviceAdapter != null) {
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0) {
                deviceAdapter.notifyItemChanged(position);
            }
        } else {
            ToastUtils.showCenteredToast(this, "연결된 기기가 없습니다.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        // An unsupported device triggers a full list refresh, like a link loss.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        if (deviceAdapter != null) {
            // Refreshes only the disconnected device's row, and only when the adapter lists it.
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0) {
                deviceAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int ResultCode, Intent intent) {
        super.onActivityResult(requestCode, ResultCode, intent);
        // Request 3 comes from the color editors opened by colorStting and request 5 from
        // PlayerSettingActivity; code 4 from ContentDetailTwoActivity has no case, so only the
        // recolor after the switch runs for it.
        switch (requestCode) {
            case 3:
                if (intent != null) {
                    String resultValue = intent.getStringExtra("value");
                    boolean isChanged = Boolean.parseBoolean(resultValue);
                }
                break;
            case 5:
                if (intent != null) {
                    // The returned "value" is the new player count as text; it is shown as is and
                    // also parsed, so a non-numeric value throws at the multiplication below.
                    String playerStr = intent.getStringExtra("value");
                    playerCountText.setText(playerStr);
                    if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                        tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount()));
                    } else {
                        // Outside modes 7 and 8 the total is per-player taps times players, for
                        // example 2 taps per player with "3" players shows 6.
                        tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount() * Integer.parseInt(playerStr)));
                    }
                    // Rebuilds the LED grid, because the player editor works against the same
                    // shared config whose extraItems the grid copies.
                    refreshLedList();
                }
                break;
        }

        // Runs after every result, so the connected count turns red whenever the updated total
        // exceeds it.
        updateConnectedTapColor();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before this body, so any work the base class does there sees these
        // lists still null.
        super.onCreate(savedInstanceState);
        context = this;
        new ArrayList<>();
        new ArrayList<>();
        playerList = new ArrayList<>();
        ledPlayers = new ArrayList<>();
        // Stored in the static holder that refreshLedList and onDestroy use.
        tapLedView = (RecyclerView) findViewById(R.id.tapLED);
        // Without a config the player list stays empty and the grid is not built;
        // loadContentDetail later shows the bad-access toast and closes.
        if (ActivityStack.getInstance().gameConfig == null) {
            return;
        }
        //플레이어 컬러 세팅
        int tapcnt = ActivityStack.getInstance().gameConfig.getPlayerCount();
        // Branches on whether the configured player count fits within the stored players in
        // ActivityStack.extraItems.
        if (tapcnt <= ActivityStack.getInstance().extraItems.size()) {
            int ledCnt = 0;
            // First every player whose default flag is "Y" is taken, in list order, and ledCnt
            // ends as the index of the last such player, or 0 if there is none.
            for (int h = 0; h < ActivityStack.getInstance().extraItems.size(); h++) {
                if (ActivityStack.getInstance().extraItems.get(h).getDefaultYn().equals("Y")) {//set player active 가 Y 인 참가자
                    ledPlayers.add(ActivityStack.getInstance().extraItems.get(h));
                    ledCnt = h;
                }
            }
            // The number of indices the next loop may scan is the player count, less one when the
            // last "Y" index reaches it; for example with flags Y,N,N,Y and 3 players, ledCnt is
            // 3, so i drops to 2.
            int i = ActivityStack.getInstance().gameConfig.getPlayerCount();
            if (ledCnt >= i) {
                i--;
            }
            // 비활성(N) 참가자를 채우고, 목록이 모자라면 빈 참가자를 추가한다
            for (int j = 0; j < i; j++) {
                PlayerProfile playerInfo;
                if (ActivityStack.getInstance().extraItems.size() > j) {
                    if (!ActivityStack.getInstance().extraItems.get(j).getDefaultYn().equals("N")) {
                        continue;
                    }
                    playerInfo = ActivityStack.getInstance().extraItems.get(j);
                } else {
                    playerInfo = new PlayerProfile();
                }
                ledPlayers.add(playerInfo);
            }
            // The config shares this exact list object, not a copy, so later changes to ledPlayers
            // also show in gameConfig.extraItems.
            ActivityStack.getInstance().gameConfig.extraItems = ledPlayers;
        } else {
            // When more players are configured than stored, only the "Y" players are kept, so the
            // list can be shorter than the player count, which validateSettings then reports.
            for (int h = 0; h < ActivityStack.getInstance().extraItems.size(); h++) {
                if (ActivityStack.getInstance().extraItems.get(h).getDefaultYn().equals("Y")) {//set player active 가 Y 인 참가자
                    ledPlayers.add(ActivityStack.getInstance().extraItems.get(h));
                }
            }
            ActivityStack.getInstance().gameConfig.extraItems = ledPlayers;
        }
        // Copies the list just assigned to extraItems into playerList and builds the grid from it.
        refreshLedList();
    }

    public final void requestSubscription() {
        // Sends the content creator's user id as a decimal string; ContentDetailCallback receives
        // this activity and handles the server's answer.
        SubscribeTask subscribeTask = new SubscribeTask(context, new ContentDetailCallback(this));
        subscribeTask.execute(Integer.toString(ActivityStack.getInstance().gameConfig.getCreateUser().getUserId()));
    }

    public final void loadContentDetail(final Context context) {
        // A missing config shows the bad-access toast and closes the screen instead of reading
        // null fields.
        if (ActivityStack.getInstance().gameConfig != null) {
            final GameConfig gameInfo = ActivityStack.getInstance().gameConfig;
            if (gameInfo != null) {
                // getCreateUser() is dereferenced without a check, so the config must carry a
                // creator.
                userNameText.setText(gameInfo.getCreateUser().getNickName());
                if (gameInfo.getCreateUser().getImgPath() != null) {
                    // Loads the creator photo cropped to a circle; the same default profile image
                    // covers loading, errors and a null model.
                    Glide.with(this).load(gameInfo.getCreateUser().getImgPath()).apply(new RequestOptions().circleCrop()).placeholder(R.drawable.profile_no_img).error(R.drawable.profile_no_img).fallback(R.drawable.profile_no_img).into(userPhoto);
                }
                // Sets the subscribe button's label and selected state from the config's subscribe
                // flag.
                updateSubscribeButton();
                subjectText.setText(gameInfo.getTitle());
                contentText.setText(gameInfo.getDescription());
                // Derives the sensor label from the code through GameUtils, and caches the mode
                // and sensor codes for the dialogs.
                touchOrLaserText.setText(GameUtils.getSensorModeName(context, gameInfo.getSensMode()));
                playerCountText.setText(String.valueOf(gameInfo.getPlayerCount()));
                gameType = gameInfo.getGameMode();
                sensorMode = gameInfo.getSensMode();
                setCount = gameInfo.getSetCount();
                breakCount = gameInfo.getBreakTime();

                // More than one set shows both the set count and the break time; exactly one set
                // clears the break value and its bar; zero or fewer leaves the layout's texts
                // unchanged.
                if (gameInfo.getSetCount() > 1) {
                    setCountText.setText(String.valueOf(setCount) + "셋");
                    breakCountText.setText(String.valueOf(breakCount) + "초");
                } else if (gameInfo.getSetCount() == 1) {
                    setCountText.setText(gameInfo.getSetCount() + "셋");
                    breakCountText.setText(null);
                    setBreakText.setText(null);
                }

                playSeconds = gameInfo.getExerTime();
                tapCount = gameInfo.getExerTouchCount();
                // getExerEndType must parse as an integer or this throws, which initViews catches
                // and prints.
                playTimeType = Integer.parseInt(gameInfo.getExerEndType());

                // Time-only: both tap texts are cleared and only the duration is shown.
                if (playTimeType == 1) {
                    playTouchText.setText(null);
                    timeOrTouchText.setText(null);
                    // Formats seconds as minutes and seconds: 90 gives 1 minute 30 seconds, 45
                    // gives 45 seconds, and 120, 60 or 0 hit the whole-minute branch as 2, 1 or 0
                    // minutes.
                    if(playSeconds%60!=0){
                        if(playSeconds-60 <= 0){
                            playSecondText.setText(playSeconds+"초");
                        }else{
                            playSecondText.setText(playSeconds / 60+"분" + playSeconds % 60 + "초");
                        }
                    }else{
                        playSecondText.setText(playSeconds / 60 + "분");
                    }
                } else if (playTimeType == 2) {
                    timeOrTouchText.setText(null);
                    playSecondText.setText(null);
                    playTouchText.setText(tapCount + "탭");
                } else if (playTimeType == 3) {
                    playTouchText.setText(tapCount + "탭");
                    if(playSeconds%60!=0){
                        if(playSeconds-60 <= 0){
                            playSecondText.setText(playSeconds+"초");
                        }else{
                            playSecondText.setText(playSeconds / 60+"분" + playSeconds % 60 + "초");
                        }
                    }else{
                        playSecondText.setText(playSeconds / 60 + "분");
                    }
                }
                // The mode label comes from GameUtils, and the small icon is found by building the
                // drawable name from the mode code; an unknown code gives resource id 0, which
                // sets no background.
                randomOrSequenceText.setText(GameUtils.getGameModeName(context, gameInfo.getGameMode()));
                int touchLaserIconResId;
                touchLaserIconResId = context.getResources().getIdentifier(String.format("game_mode_small_%s_ic", gameType), "drawable", context.getPackageName());
                randomOrSequenceImage.setBackgroundResource(touchLaserIconResId);
                // The per-player count shows getTapCount; the total is that count in modes 7 and
                // 8, otherwise it is players times per-player taps, such as 4 players by 2 taps
                // giving 8.
                tapPerPlayerCountText.setText(String.valueOf(gameInfo.getTapCount()));
                if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                    tapCountText.setText(String.valueOf(gameInfo.getTapCount()));
                } else {
                    tapCountText.setText(String.valueOf(gameInfo.getPlayerCount() * gameInfo.getTapCount()));
                }
                if (ActivityStack.getInstance().gameConfig != null) {
                    ActivityStack.getInstance().gameConfig = null;
                }
                ActivityStack.getInstance().gameConfig = gameInfo;
            } else {
                int networkError = GameUtils.NONE;
                Intent intent = new Intent(this, NetworkFailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("MENU_ID", -1);
                intent.putExtra("USE_SETTING", true);
                View contentView = HomeFragment.rootView;
                startActivityForResult(intent, 999);
            }
        } else {
            // Reached when ActivityStack has no config.
            ToastUtils.showCenteredToast(context, "잘못된 접근입니다. 다시 시도 해주십시요.", Toast.LENGTH_SHORT);
            finish();
        }
    }



    /**
     * Created as an instance field initializer, so it already exists when initViews hands it to
     * every control.
     */
    public View.OnClickListener clickListener = new SettingHandler();

    /**
     * Inner class so each case can read and write the activity's fields and views directly; the
     * dialog cases also register callbacks on the SettingDialogs singleton that point back here.
     */
    public class SettingHandler implements View.OnClickListener {
        /**
         * Exposes the enclosing activity to code that only receives this handler, such as the
         * dialog listeners that reach it through the callbacks' parent.
         */
        public final ContentDetailActivity activity = ContentDetailActivity.this;

        @Override
        public void onClick(View view) {
            Intent intent;
            // Every case reads gameConfig without a null check, so these controls assume a config
            // was loaded.
            switch (view.getId()) {
                case R.id.playerBtn:
                    // Mode "5" refuses player changes with a toast; other modes open the player
                    // editor, whose result returns as request 5.
                    if (ActivityStack.getInstance().gameConfig.getGameMode().equals("5")) {
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.content_detail_no_modify_player), Toast.LENGTH_SHORT);
                    } else {
                        intent = new Intent(ContentDetailActivity.this, PlayerSettingActivity.class);
                        startActivityForResult(intent, 5);
                    }
                    break;
                // Passes the content id on; the result code 4 is not handled beyond the recolor in
                // onActivityResult.
                case R.id.detailTwoSet:
                    intent = new Intent(ContentDetailActivity.this, ContentDetailTwoActivity.class);
                    intent.putExtra("id", contentId);
                    startActivityForResult(intent, 4);
                    break;
                case R.id.saveTrn: {
                    // The callback gets the same ExerciseProgram object that is filled below, so
                    // it can see what was sent.
                    final ExerciseProgram exerciseProgram = new ExerciseProgram();
                    AsyncTask<String, Integer, ContentInsertTask.Result> task;
                    task = new ContentInsertTask(context, new TrainingSaveCallback(ContentDetailActivity.this, context, exerciseProgram));
                    // With a config present, validation runs first; a failed check returns before
                    // the task executes, and the alert it showed offers the fix. Without a config,
                    // the program is sent without copyFrom.
                    if (ActivityStack.getInstance().gameConfig != null) {
                        if (!validateSettings())
                            return;
                        exerciseProgram.copyFrom(ActivityStack.getInstance().gameConfig);
                    }
                    // The program's string form is the task's single argument.
                    task.execute(exerciseProgram.toString());
                    break;
                }
                case R.id.downBtn://뒤로가기
                    onBackPressed();
                    break;
                case R.id.subscribeBtn://구독버튼
                    requestSubscription();
                    break;
                case R.id.more_explain://더보기 컨텐츠
                    // Odd counts expand the text to unlimited lines with the arrow flipped and the
                    // collapse label; even counts go back to two lines.
                    ++expandToggleCount;
                    if (expandToggleCount % 2 == 0) {
                        contentText.setMaxLines(2);
                        moreExplainArrow.setRotationX(0);
                        moreExplainText.setText("더보기");
                    } else {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        moreExplainArrow.setRotationX(180);
                        moreExplainText.setText("접어두기");
                    }
                    break;
                // Both tap count areas open the scanner without waiting for a result; the count is
                // refreshed through the service callbacks and onServiceBound instead.
                case R.id.useTapCnt://사용하는 탭
                case R.id.connctedTap://연결된 탭갯수
                    Intent scannerIntent = new Intent(ContentDetailActivity.this, ScannerActivity.class);
                    ContentDetailActivity.this.startActivity(scannerIntent);
                    break;
                case R.id.startTrn:
                    // Stops before any device check if the settings fail; validateSettings has
                    // already shown why.
                    if (!validateSettings())
                        return ;
                    try {
                        // The connected count is read fresh from the binder at each press when one
                        // is held.
                        if (proximityBinder != null) {
                            connectedDevices = proximityBinder.getConnectedDevices();
                            connectedDeviceCount = connectedDevices.size();
                        }
                        int useTapCount = 0;
                        // Required taps here use extraItems.size() rather than the player count:
                        // for example 3 listed players at 2 taps each need 6, and with 5 connected
                        // the connect prompt opens.
                        if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                            useTapCount = ActivityStack.getInstance().gameConfig.getTapCount();
                        } else {
                            useTapCount = ActivityStack.getInstance().gameConfig.getTapCount() * ActivityStack.getInstance().gameConfig.extraItems.size();
                        }
                        // With too few connected taps the connect dialog is shown, and its OK
                        // action is set to open the scanner; otherwise the game screen starts.
                        if (connectedDeviceCount < useTapCount) {
                            SettingDialogs.getInstance().showTapConnect(context);
                            SettingDialogs.getInstance().okCallback = new ContentDetailScannerOpener(ContentDetailActivity.this);
                        } else {
                            Intent startIntent = new Intent(context, GameStartNewActivity.class);
                            ContentDetailActivity.this.startActivity(startIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.player_minus_btn: {
                    // The current value is parsed from the displayed text, so the text must hold
                    // an integer or this throws.
                    int tapConfigCount = Integer.parseInt(tapPerPlayerCountText.getText().toString());
                    // The per-player count cannot drop below 1: at 1 or less a toast is shown and
                    // nothing changes; from 3 with 2 players the counts become 2 and 4.
                    if (tapConfigCount <= 1) {
                        ToastUtils.showCenteredToast(context, getString(R.string.game_wrong_tap_cnt), Toast.LENGTH_SHORT);
                    } else {
                        ActivityStack.getInstance().gameConfig.setTapCount(tapConfigCount - 1);//플레이어 당 탭수
                        tapPerPlayerCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount()));
                        if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                            tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount()));
                        }else{
                            tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount() * ActivityStack.getInstance().gameConfig.getPlayerCount()));//플레이어 인원 * 플레이어당 탭수
                        }
                    }
                    break;
                }
                case R.id.player_plus_btn: {
                    // Unlike the minus case this reads from the config, and there is no upper
                    // limit; the total follows the same 7/8 rule.
                    int tapCount = ActivityStack.getInstance().gameConfig.getTapCount();//플레이어 당 탭수
                    tapCount += 1;
                    ActivityStack.getInstance().gameConfig.setTapCount(tapCount);
                    tapPerPlayerCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount()));
                    if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                        tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getTapCount()));
                    }else{
                         tapCountText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getPlayerCount() * ActivityStack.getInstance().gameConfig.getTapCount()));//플레이어 인원 * 플레이어당 탭수
                    }

                    break;
                }
                case R.id.setBtn: {//세트대기
                    // Seeds the set dialog from the cached setCount and breakCount, not from the
                    // config.
                    Context setModifyContext = ContentDetailActivity.this.context;
                    SettingDialogs settingDialogs2 = SettingDialogs.getInstance();
                    Context context2 = ContentDetailActivity.this.context;
                    String setNumStr = String.valueOf(ContentDetailActivity.this.setCount);
                    String breakTimeStr = String.valueOf(ContentDetailActivity.this.breakCount);
                    View v = LayoutInflater.from(context2).inflate(R.layout.dialog_set_count, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context2, R.style.AppBottomSheetDialogTheme);
                    Button[] numberPickerButtons = new Button[4];
                    TextView setValueText = v.findViewById(R.id.setCount);
                    TextView breakTimeText = v.findViewById(R.id.breakCount);
                    final LinearLayout breakLayout2 = v.findViewById(R.id.breakLayout);
                    View dialogSortTopView = v.findViewById(R.id.dialog_set_count_top_view);
                    TextView setSortTopText = dialogSortTopView.findViewById(R.id.dialogTitle);
                    ImageView dialogSortCloseBtn = dialogSortTopView.findViewById(R.id.closeDialogBtn);
                    setSortTopText.setText(R.string.content_detail_set_break);
                    dialogSortCloseBtn.setOnClickListener(new DialogHideClickListener(bottomSheetDialog));
                    View dialogSortBottomView = v.findViewById(R.id.dialog_set_count_bottom_view);
                    Button resetBtn3 = dialogSortBottomView.findViewById(R.id.dialogResetBtn);
                    Button applyBtn3 = dialogSortBottomView.findViewById(R.id.dialogApplyBtn);
                    setValueText.setText(setNumStr);
                    breakTimeText.setText(breakTimeStr);

                    // Both values live on the shared singleton, so they are reset before the
                    // listeners below read them.
                    settingDialogs2.mode = 0;
                    settingDialogs2.step = 0;
                    // These parse back the strings just built from ints, so they yield the cached
                    // numbers.
                    final int settingDialogSetNum = Integer.parseInt(setNumStr);
                    final int settingDialogBreakTime = Integer.parseInt(breakTimeStr);
                    bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog.setContentView(v);
                    // With mode reset to 0 this hides the break row exactly when one set is
                    // configured, matching the layout loadContentDetail uses.
                    if (settingDialogs2.mode + settingDialogSetNum == 1) {
                        breakLayout2.setVisibility(View.INVISIBLE);
                    }
                    bottomSheetDialog.show();

                    // Reset receives the original strings to restore, apply receives both text
                    // views and the dialog, and the set buttons receive the break row as well.
                    resetBtn3.setOnClickListener(new TextPairSetListener(settingDialogs2, setValueText, setNumStr, breakTimeText, breakTimeStr));
                    applyBtn3.setOnClickListener(new ValueEditConfirmListener(settingDialogs2, setValueText, breakTimeText, bottomSheetDialog));
                    numberPickerButtons[0] = v.findViewById(R.id.setMinus);
                    numberPickerButtons[0].setOnClickListener(new DecrementListener(settingDialogs2, settingDialogSetNum, setValueText, breakLayout2));
                    numberPickerButtons[1] = v.findViewById(R.id.setPlus);
                    numberPickerButtons[1].setOnClickListener(new IncrementListener(settingDialogs2, setValueText, settingDialogSetNum, breakLayout2));
                    numberPickerButtons[2] = v.findViewById(R.id.breakMinus);
                    // The break buttons receive the starting break time and the break text view.
                    numberPickerButtons[2].setOnClickListener(new PagedDecrementListener(settingDialogs2, settingDialogBreakTime, breakTimeText));
                    numberPickerButtons[3] = v.findViewById(R.id.breakPlus);
                    numberPickerButtons[3].setOnClickListener(new PagedIncrementListener(settingDialogs2, breakTimeText, settingDialogBreakTime));
                    Context context3 = setModifyContext;
                    // The set dialog registers its close listener on the shared singleton,
                    // replacing any earlier one.
                    SettingDialogs.getInstance().closeListener = new CountCallback();
                    break;
                }
                case R.id.playTimeBtn: {//플레이타임
                    Context playSetModifyContext = ContentDetailActivity.this.context;
                    SettingDialogs settingDialogs6 = SettingDialogs.getInstance();
                    Context context6 = ContentDetailActivity.this.context;
                    // Snapshots the cached play time, end-tap count and end type to seed the
                    // pickers and to restore them on reset.
                    int playTimeLabel = ContentDetailActivity.this.playSeconds;
                    int tapTimeLabel = ContentDetailActivity.this.tapCount;
                    int timeTypeChecked = ContentDetailActivity.this.playTimeType;
                    View v6 = LayoutInflater.from(context6).inflate(R.layout.dialog_play_time, null);
                    BottomSheetDialog bottomSheetDialog6 = new BottomSheetDialog(context6, R.style.AppBottomSheetDialogTheme);
                    // Going by the values set below, secondOnlyPicker (the minuteOnlyPick view)
                    // holds whole minutes 0 to 100 and minuteOnlyPicker (the secondOnlyPick view)
                    // holds seconds 0 to 59; in the combined panel timeTapPicker is minutes,
                    // timeTapMinutePicker seconds and timeTapSecondPicker the tap count.
                    NumberPicker secondOnlyPicker = v6.findViewById(R.id.minuteOnlyPick);
                    NumberPicker minuteOnlyPicker = v6.findViewById(R.id.secondOnlyPick);
                    NumberPicker tapCountPicker = v6.findViewById(R.id.touchOnlyPick);
                    NumberPicker timeTapPicker = v6.findViewById(R.id.minutePick);
                    NumberPicker timeTapMinutePicker = v6.findViewById(R.id.secondPick);
                    NumberPicker timeTapSecondPicker = v6.findViewById(R.id.touchPick);
                    LinearLayout timeLayout = v6.findViewById(R.id.minSecOnlyLayout);
                    LinearLayout tapLayout = v6.findViewById(R.id.touchOnlyLayout);
                    LinearLayout timeTapLayout = v6.findViewById(R.id.timeOrTouchLayout);
                    View dialogSortTopView6 = v6.findViewById(R.id.dialog_play_time_top_view);
                    TextView setSortTopText6 = dialogSortTopView6.findViewById(R.id.dialogTitle);
                    ImageView dialogSortCloseBtn6 = dialogSortTopView6.findViewById(R.id.closeDialogBtn);
                    setSortTopText6.setText(R.string.content_detail_play_time);
                    dialogSortCloseBtn6.setOnClickListener(new DialogDismissListenerD(bottomSheetDialog6));
                    View dialogSortBottomView6 = v6.findViewById(R.id.dialog_play_time_bottom_view);
                    Button resetBtn4 = dialogSortBottomView6.findViewById(R.id.dialogResetBtn);
                    Button applyBtn4 = dialogSortBottomView6.findViewById(R.id.dialogApplyBtn);
                    bottomSheetDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    bottomSheetDialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog6.setContentView(v6);
                    final RadioButton radioButton = v6.findViewById(R.id.timeOnlyBtn);
                    final RadioButton radioButton2 = v6.findViewById(R.id.touchOnlyBtn);
                    RadioButton radioButton3 = v6.findViewById(R.id.timeOrTouchBtn);
                    // All three panels are hidden first, so that only the one matching the end
                    // type is shown below.
                    timeLayout.setVisibility(View.GONE);
                    tapLayout.setVisibility(View.GONE);
                    timeTapLayout.setVisibility(View.GONE);
                    // Ranges: seconds 0 to 59, minutes 0 to 100, tap counts 1 to 100.
                    minuteOnlyPicker.setMinValue(0);
                    minuteOnlyPicker.setMaxValue(59);
                    secondOnlyPicker.setMinValue(0);
                    secondOnlyPicker.setMaxValue(100);
                    tapCountPicker.setMinValue(1);
                    tapCountPicker.setMaxValue(100);
                    timeTapPicker.setMinValue(0);
                    timeTapPicker.setMaxValue(100);
                    timeTapMinutePicker.setMinValue(0);
                    timeTapMinutePicker.setMaxValue(59);
                    timeTapSecondPicker.setMinValue(1);
                    timeTapSecondPicker.setMaxValue(100);
                    // Time-only splits the total seconds: 150 puts 2 in the minutes picker and 30
                    // in the seconds picker, while 45 leaves minutes at its minimum and sets
                    // seconds to 45.
                    if (timeTypeChecked == 1) {
                        if (playTimeLabel >= 60) {
                            secondOnlyPicker.setValue(playTimeLabel / 60);
                            minuteOnlyPicker.setValue(playTimeLabel % 60);
                        } else {
                            minuteOnlyPicker.setValue(playTimeLabel);
                        }
                        radioButton.setChecked(true);
                        timeLayout.setVisibility(View.VISIBLE);
                    } else if (timeTypeChecked == 2) {
                        tapCountPicker.setValue(tapTimeLabel);
                        radioButton2.setChecked(true);
                        tapLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (playTimeLabel >= 60) {
                            timeTapPicker.setValue(playTimeLabel / 60);
                            timeTapMinutePicker.setValue(playTimeLabel % 60);
                        } else {
                            timeTapMinutePicker.setValue(playTimeLabel);
                        }
                        timeTapSecondPicker.setValue(tapTimeLabel);
                        radioButton3.setChecked(true);
                        timeTapLayout.setVisibility(View.VISIBLE);
                    }
                    bottomSheetDialog6.show();

                    // Reset gets every picker, panel, radio button and starting value so it can
                    // restore the opening state; apply gets the pickers, radio buttons, the
                    // inflated view and the dialog.
                    resetBtn4.setOnClickListener(new ModeSwitchClickListener(settingDialogs6, timeLayout, tapLayout, timeTapLayout, timeTypeChecked, playTimeLabel, secondOnlyPicker, minuteOnlyPicker, radioButton, tapCountPicker, tapTimeLabel, radioButton2, timeTapPicker, timeTapMinutePicker, timeTapSecondPicker, radioButton3));
                    applyBtn4.setOnClickListener(new PlayTimeApplyClickListener(settingDialogs6, radioButton, radioButton2, secondOnlyPicker, minuteOnlyPicker, v6, tapCountPicker, timeTapPicker, timeTapMinutePicker, timeTapSecondPicker, bottomSheetDialog6));
                    RadioButton[] radioButtonArray = new RadioButton[3];
                    radioButtonArray[0] = v6.findViewById(R.id.timeOnlyBtn);
                    // Each radio button gets a listener holding all three panels, to switch the
                    // visible one.
                    radioButtonArray[0].setOnClickListener(new ShowFirstPanelClickListener(settingDialogs6, timeLayout, tapLayout, timeTapLayout));
                    radioButtonArray[1] = v6.findViewById(R.id.touchOnlyBtn);
                    radioButtonArray[1].setOnClickListener(new ShowSecondOnlyClickListener(settingDialogs6, timeLayout, tapLayout, timeTapLayout));
                    radioButtonArray[2] = v6.findViewById(R.id.timeOrTouchBtn);
                    radioButtonArray[2].setOnClickListener(new ShowThirdPanelClickListener(settingDialogs6, timeLayout, tapLayout, timeTapLayout));
                    Context context7 = playSetModifyContext;
                    // The play-time dialog's dismiss listener on the singleton is replaced with a
                    // new callback each time the dialog opens.
                    SettingDialogs.getInstance().dismissListener = new PlayTimeCallback();
                    break;
                }
                case R.id.random_sequenceBtn: {//게임모드선택
                    Context context12 = ContentDetailActivity.this.context;
                    SettingDialogs settingDialogs9 = SettingDialogs.getInstance();
                    Context context9 = ContentDetailActivity.this.context;
                    // This local copies the cached game mode and hides the field of the same name
                    // for the rest of this case.
                    String gameType = ContentDetailActivity.this.gameType;
                    View v9 = LayoutInflater.from(context9).inflate(R.layout.dialog_game_mode, null);
                    BottomSheetDialog bottomSheetDialog9 = new BottomSheetDialog(context9, R.style.AppBottomSheetDialogTheme);
                    LinearLayout[] linearGameMode = new LinearLayout[7];
                    View dialogSortTopView9 = v9.findViewById(R.id.dialog_radom_sequence_top_view);
                    TextView setSortTopText9 = dialogSortTopView9.findViewById(R.id.dialogTitle);
                    ImageView dialogSortCloseBtn9 = dialogSortTopView9.findViewById(R.id.closeDialogBtn);
                    setSortTopText9.setText(R.string.content_detail_game_mode);
                    dialogSortCloseBtn9.setOnClickListener(new DialogCloseClickListener(bottomSheetDialog9));
                    View dialogBottomView = v9.findViewById(R.id.dialog_radom_sequence_bottom_view);
                    Button resetBtn5 = dialogBottomView.findViewById(R.id.dialogResetBtn);
                    Button applyBtn5 = dialogBottomView.findViewById(R.id.dialogApplyBtn);
                    bottomSheetDialog9.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    bottomSheetDialog9.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog9.setContentView(v9);
                    // Looks up the seven mode buttons and their images by building resource names
                    // from 1 to 7; a name missing from the layout would give a null view and throw
                    // here.
                    for (int idx = 0; idx < 7; idx++) {

                        linearGameMode[idx] = v9.findViewById(v9.getContext().getResources().getIdentifier(String.format("game_mode_dialog_%d_Btn", idx + 1), "id", v9.getContext().getPackageName()));
                        ImageView gameModeImgView = v9.findViewById(v9.getContext().getResources().getIdentifier(String.format("game_mode_imageview_%d", idx + 1), "id", v9.getContext().getPackageName()));
                        int touchTrackButtonSelectedTab = v9.getContext().getResources().getIdentifier(String.format("game_mode_big_white_%d_ic", idx + 1), "drawable", v9.getContext().getPackageName());
                        int touchTrackButtonNotSelectedTab = v9.getContext().getResources().getIdentifier(String.format("game_mode_big_black_%d_ic", idx + 1), "drawable", v9.getContext().getPackageName());

                        // The button whose number equals the cached mode is selected and shows the
                        // white icon, the rest the black one; a mode such as "8" matches none of
                        // them.
                        if (String.valueOf(idx + 1).equals(gameType)) {
                            linearGameMode[idx].setSelected(true);
                            gameModeImgView.setBackgroundResource(touchTrackButtonSelectedTab);
                        } else {
                            linearGameMode[idx].setSelected(false);
                            gameModeImgView.setBackgroundResource(touchTrackButtonNotSelectedTab);
                        }
                        // Each button's listener gets the whole array and its own index, so it can
                        // know which buttons are its siblings.
                        linearGameMode[idx].setOnClickListener(new GameModeSelectClickListener(settingDialogs9, linearGameMode, v9, idx));
                    }
                    bottomSheetDialog9.show();
                    // Reset gets the original mode to reselect it; apply gets the context.
                    resetBtn5.setOnClickListener(new GameModeButtonListener(settingDialogs9, linearGameMode, v9, gameType));
                    applyBtn5.setOnClickListener(new ErrorToastClickListener(settingDialogs9, context9));
                    Context context10 = context12;
                    break;
                }
                case R.id.touchOrLaserBtn: {//터치or레이저
                    Context context13 = ContentDetailActivity.this.context;
                    SettingDialogs settingDialogs10 = SettingDialogs.getInstance();
                    Context context10 = ContentDetailActivity.this.context;
                    String sensorFormat = ContentDetailActivity.this.sensorMode;
                    View v10 = LayoutInflater.from(context10).inflate(R.layout.dialog_sensor_mode, null);
                    BottomSheetDialog bottomSheetDialog10 = new BottomSheetDialog(context10, R.style.AppBottomSheetDialogTheme);
                    FrameLayout[] linearSensorMode = new FrameLayout[2];
                    // These two image views are stored on the singleton, so the touch and laser
                    // listeners can change the same icons.
                    settingDialogs10.imageView = v10.findViewById(R.id.touchImg);
                    settingDialogs10.selectedView = v10.findViewById(R.id.laserImg);
                    View dialogSortTopView10 = v10.findViewById(R.id.dialog_sensor_mode_top_view);
                    TextView setSortTopText10 = dialogSortTopView10.findViewById(R.id.dialogTitle);
                    ImageView dialogSortCloseBtn10 = dialogSortTopView10.findViewById(R.id.closeDialogBtn);
                    setSortTopText10.setText(R.string.content_detail_sensor_mode);
                    dialogSortCloseBtn10.setOnClickListener(new DialogDismissListenerF(bottomSheetDialog10));
                    View dialogBottomView10 = v10.findViewById(R.id.dialog_sensor_mode_bottom_view);
                    Button resetBtn6 = dialogBottomView10.findViewById(R.id.dialogResetBtn);
                    Button applyBtn6 = dialogBottomView10.findViewById(R.id.dialogApplyBtn);
                    bottomSheetDialog10.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    bottomSheetDialog10.setContentView(v10);
                    linearSensorMode[0] = v10.findViewById(R.id.touchBtn);
                    linearSensorMode[1] = v10.findViewById(R.id.laserBtn);
                    // "1" selects touch with the white touch icon and black laser icon, "2" the
                    // reverse; any other code leaves both frames unselected with the layout's own
                    // icons.
                    if ("1".equals(sensorFormat)) {
                        linearSensorMode[1].setSelected(false);
                        linearSensorMode[0].setSelected(true);
                        settingDialogs10.imageView.setBackgroundResource(R.drawable.touch_w_ic);
                        settingDialogs10.selectedView.setBackgroundResource(R.drawable.laser_b_ico);
                    } else if ("2".equals(sensorFormat)) {
                        linearSensorMode[1].setSelected(true);
                        linearSensorMode[0].setSelected(false);
                        settingDialogs10.selectedView.setBackgroundResource(R.drawable.laser_w_ico);
                        settingDialogs10.imageView.setBackgroundResource(R.drawable.touch_b_ic);
                    }
                    bottomSheetDialog10.show();

                    // Reset gets the original sensor code, apply gets both frames and the dialog,
                    // and each frame's listener gets both frames.
                    resetBtn6.setOnClickListener(new FrameSelectListener(settingDialogs10, sensorFormat, linearSensorMode));
                    applyBtn6.setOnClickListener(new ContentSelectConfirmListener(settingDialogs10, linearSensorMode, bottomSheetDialog10));
                    linearSensorMode[0].setOnClickListener(new TouchSelectListener(settingDialogs10, linearSensorMode));
                    linearSensorMode[1].setOnClickListener(new LaserSelectListener(settingDialogs10, linearSensorMode));
                    Context context11 = context13;
                    // Registered on the singleton as the sensor result handler; it updates the
                    // cached code, the label, the icon and the config.
                    SettingDialogs.getInstance().clickListener = new ModeCallback() {
                        public void onAction(String str) {
                            sensorMode = str;
                            // "1" selects touch and any other string laser; the config's
                            // sensitivity is copied from its stored touch or laser value, so
                            // switching modes also switches sensitivity.
                            if (str.equals("1")) {
                                touchOrLaserText.setText(R.string.dialog_sensor_mode_touch);
                                touchOrLaserImage.setBackgroundResource(R.drawable.touch_w_ic);
                                ActivityStack.getInstance().gameConfig.setSensMode("1");
                                ActivityStack.getInstance().gameConfig.setSensitivity(ActivityStack.getInstance().gameConfig.getTouchSens());
                            } else {
                                touchOrLaserText.setText(R.string.dialog_sensor_mode_laser);
                                touchOrLaserImage.setBackgroundResource(R.drawable.laser_w_ico);
                                ActivityStack.getInstance().gameConfig.setSensMode("2");
                                ActivityStack.getInstance().gameConfig.setSensitivity(ActivityStack.getInstance().gameConfig.getLaserSens());
                            }
                        }
                    };
                    break;
                }
                case R.id.colorStting:
                    // Opens the color or layout editor for the current mode under request 3; modes
                    // "1" and "6" share one editor and "7" and "8" another.
                    if (ActivityStack.getInstance().gameConfig.getGameMode().equals("1") || ActivityStack.getInstance().gameConfig.getGameMode().equals("6")) {
                        intent = new Intent(ContentDetailActivity.this, RandomDetailSetActivity.class);
                    } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("2")) {
                        intent = new Intent(ContentDetailActivity.this, SequenceSettingActivity.class);
                    } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("3")) {
                        intent = new Intent(ContentDetailActivity.this, ContentPickActivity.class);
                    } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("4")) {
                        intent = new Intent(ContentDetailActivity.this, ContentHomeAwayActivity.class);
                    } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("5")) {
                        intent = new Intent(ContentDetailActivity.this, ContentReversiActivity.class);
                    } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                        intent = new Intent(ContentDetailActivity.this, ContentCompetitionActivity.class);
                    } else {
                        // Any other mode code opens nothing.
                        return;
                    }
                    startActivityForResult(intent, 3);
                    break;
            }
        }

        /**
         * Target of the set dialog: ValueEditConfirmListener reaches this screen through parent.
         */
        public class CountCallback implements SettingDialogs.CloseListener {
            public final SettingHandler parent = SettingHandler.this;
        }

        /**
         * Target of the play time dialog: PlayTimeApplyClickListener reaches this screen through parent.
         */
        public class PlayTimeCallback implements SettingDialogs.DismissListener {
            public final SettingHandler parent = SettingHandler.this;
        }

        /**
         * Target of the sensor mode dialog, called with "1" (touch) or "2" (laser).
         */
        public interface ModeCallback extends SettingDialogs.ActionListener {
            void onAction(String str);
        }
    }

    public final void updateSubscribeButton() {
        // Comparing "Y" with the flag also treats a null flag as not subscribed.
        if ("Y".equals(ActivityStack.getInstance().gameConfig.getSubscribeYn())) {
            subscribeButton.setText(getResources().getString(R.string.content_detail_subscribe_cancle));
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setText(getResources().getString(R.string.content_detail_subscribe_btn));
            subscribeButton.setSelected(false);
        }
    }

    public final void updateConnectedTapColor() {
        // Red when the required total exceeds connected taps, for example 6 needed with 4
        // connected; otherwise the aqua font color. Both texts must parse as integers or this
        // throws.
        if (Integer.parseInt(tapCountText.getText().toString()) > Integer.parseInt(connectedTapCountText.getText().toString())) {
            connectedTapCountText.setTextColor(Color.RED);
        } else {
            connectedTapCountText.setTextColor(getResources().getColor(R.color.font_aqua));
        }
    }

    public boolean validateSettings() {
        // Checks stop at the first failure, each showing an alert whose OK opens the editor that
        // can fix it; in home/away mode there may not be more home/away entries than taps per
        // player.
        if ("4".equals(ActivityStack.getInstance().gameConfig.getGameMode())) {
            // 홈어웨이
            if (ActivityStack.getInstance().gameConfig.getHomeaways().size() > ActivityStack.getInstance().gameConfig.getTapCount()) {
                SettingDialogs.getInstance().showAlertDialog(context, getResources().getString(R.string.content_detail_wrong_homeaways));
                SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(context, ContentHomeAwayActivity.class);
                        startActivity(intent);
                    }
                };
                return false;
            }
        } else if ("3".equals(ActivityStack.getInstance().gameConfig.getGameMode())) {
            //픽앤고
            if (ActivityStack.getInstance().gameConfig.getPicks().size() > ActivityStack.getInstance().gameConfig.getTapCount()) {
                // Pick-and-go fails the same way when there are more picks than the tap count.
                SettingDialogs.getInstance().showAlertDialog(context, getResources().getString(R.string.content_detail_wrong_picks));
                SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(context, ContentPickActivity.class);
                        startActivity(intent);
                    }
                };
                return false;
            }
        } else if ("2".equals(ActivityStack.getInstance().gameConfig.getGameMode())) {
            //진행순서
            for (int sk = 0; sk < ActivityStack.getInstance().gameConfig.getSequences().size(); sk++) {
                sequenceList = new ArrayList<String>(Arrays.asList(((StepInfo) ActivityStack.getInstance().gameConfig.getSequences().get(sk)).getTapNo().split(",")));
                for (int l = 0; l < sequenceList.size(); l++) {
                    // Any tap number above the tap count fails; for example a count of 4 with a
                    // step of "1,3,5" fails on 5.
                    if (Integer.parseInt(sequenceList.get(l)) > ActivityStack.getInstance().gameConfig.getTapCount()) {
                        SettingDialogs.getInstance().showAlertDialog(context, getResources().getString(R.string.content_detail_wrong_sequences));
                        SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(context, SequenceSettingActivity.class);
                                startActivity(intent);
                            }
                        };
                        return false;
                    }
                }
            }
        }
        // For every mode, more configured players than listed players fails and offers the player
        // editor under request 5, whose result onActivityResult handles.
        if (ActivityStack.getInstance().gameConfig.getPlayerCount() > ActivityStack.getInstance().gameConfig.extraItems.size()) {
            SettingDialogs.getInstance().showAlertDialog(context, getResources().getString(R.string.content_detail_wrong_players));
            SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(ContentDetailActivity.this, PlayerSettingActivity.class);
                    startActivityForResult(intent, 5);
                }
            };
            return false;
        }
        //경쟁게임이면 컬러값비교
        if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
            // This starting list is replaced at once by the config's competitions list.
            List<PlayerInfo> obj = new ArrayList<>();
            obj = ActivityStack.getInstance().gameConfig.getCompetitions();
            selectedPlayers = ActivityStack.getInstance().gameConfig.extraItems;
            int inCnt = obj.size();
            // An empty list fails, and so does a last entry whose player index plus one differs
            // from the player count; with 3 players the last entry must have index 2.
            if (inCnt == 0 || selectedPlayers.size() != ((PlayerInfo) obj.get(inCnt - 1)).getPlayerIndex() + 1) {
                ToastUtils.showCenteredToast(context, getResources().getString(R.string.content_detail_wrong_color), Toast.LENGTH_SHORT);
                return false;
            }
            // More competition entries than the tap count fail.
            if (inCnt > ActivityStack.getInstance().gameConfig.getTapCount()) {
                ToastUtils.showCenteredToast(context, getResources().getString(R.string.content_detail_wrong_color2), Toast.LENGTH_SHORT);
                return false;
            }
            // A color of "0" on any entry fails.
            for (int i = 0; i < inCnt; i++) {
                if (((PlayerInfo) obj.get(i)).getColor().equals("0")) {
                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.content_detail_wrong_color3), Toast.LENGTH_SHORT);
                    return false;
                }
            }
            // After all checks pass, each competition entry is linked to the player profile at its
            // player index.
            for (int in = 0; in < inCnt; in++) {
                ((PlayerInfo) ActivityStack.getInstance().gameConfig.getCompetitions().get(in)).player = selectedPlayers.get(((PlayerInfo) obj.get(in)).getPlayerIndex());
            }
        }
        return true;
    }

    public final void refreshLedList() {
        // Clears and refills the list the adapter will hold with gameConfig.extraItems, so later
        // edits to playerList do not touch the config's list.
        playerList.clear();
        playerList.addAll(ActivityStack.getInstance().gameConfig.extraItems);
        if (playerList != null) {
            // Two columns; orientation 1 is RecyclerView.VERTICAL.
            GridLayoutManager mManager = new GridLayoutManager(ContentDetailActivity.this, 2);
            mManager.setOrientation(1);
            tapLedView.setLayoutManager(mManager);
            // A new adapter is built on every call and stored in the static holder, replacing the
            // previous one.
            ledAdapter = new LedColorAdapter(context, R.layout.in_detail_led_recyclerview, playerList);
            // Links the adapter back to this screen, which onDestroy checks before clearing the
            // static fields.
            ledAdapter.listener = this;
            tapLedView.setAdapter(ledAdapter);
            ledAdapter.notifyDataSetChanged();
        }
    }

}
