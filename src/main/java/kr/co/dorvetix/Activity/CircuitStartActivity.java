/*
 * Runs a timed circuit training session against connected BLE tap devices and saves the result at
 * the end. A java.util.Timer task ticks every 10 ms and moves the shared TapGame through its
 * exercise status (0), break statuses (1 and 3) and end status (2). One SendThread per player, or
 * a single one in mode "7", polls the same gameState to send light commands. Device replies arrive
 * as local broadcasts and pass through onDataReceived, which applies them to gameState and to the
 * sending thread's queue and may request the next step. The timer and threads start only after
 * GameTimerActivity returns with request code 3, so onCreate must already have built gameState and
 * onServiceBound must already have set serviceBinder.
 */
package kr.co.dorvetix.Activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.github.lzyzsd.circleprogress.ArcProgress;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ble.BleUuids;
import app.fragments.ProximityAlertDialog;
import d.j.a.a.AppHelper;
import app.model.ActivityStack;
import app.model.ComboItem;
import app.model.GameConfig;
import app.model.PlayRecord;
import app.model.PlayerProfile;
import app.model.StepInfo;
import app.model.TapSensitivity;
import app.model.TapSetting;
import app.model.TouchLightCount;
import app.network.task.CircuitPlayTask;
import app.service.BleService;
import app.settings.AppPreferences;
import app.tap.TapEvent;
import app.tap.TapGame;
import app.tap.TapRecord;
import app.ui.adapter.ProximityDeviceAdapter;
import app.ui.adapter.TouchResultAdapter;
import app.ui.adapter.TouchResultListAdapter;
import app.ui.adapter.TrainingResultAdapter;
import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.BreakSoundListener;
import app.ui.listeners.CircuitAdapterRunnable;
import app.ui.listeners.CircuitInitRunnable;
import app.ui.listeners.CircuitSaveCallback;
import app.ui.listeners.EndSoundListener;
import app.ui.listeners.MissTouchSoundListener;
import app.ui.listeners.StateRunnable;
import app.ui.listeners.TouchSoundListener;
import app.util.GameUtils;
import app.util.SoundPlayer;
import app.util.ToastUtils;

/**
 * 서킷 훈련 액티비티
 *
 * — 서킷/세트 단계 및 시간의 진행
 * — BLE 디바이스와의 명령 송수신 및 터치 결과 처리
 * — 훈련 종료 시 결과 저장 작업 실행
 */
public class CircuitStartActivity extends BleDeviceActivity implements View.OnClickListener {

    // 훈련 화면에서 제어하는 UI 요소들
    public ImageView nextGifImage;
    public ImageView pictogramGifImage;
    public ImageView circuitGifImage;
    public ImageView stopStartImage;

    public LinearLayout circuitShowLayout;
    public LinearLayout previewLayout;
    public LinearLayout innerSetLayout;
    public LinearLayout setLayout;

    public FrameLayout arcLayout;
    public FrameLayout circuitInfoTopLayout;
    public FrameLayout graphBottomLayout;

    public RecyclerView playerRecyclerView;
    public Button manualSendButton;

    public TextView nextContentText;
    public TextView timeText;
    public TextView setCountText;
    public TextView setNumText;
    public TextView totalTimeText;
    public TextView playTimeText;
    public TextView breakTimeText;
    public TextView setTotalText;
    public TextView currentTitleText;
    public TextView nextTitleText;
    public TextView circuitSeqText;
    public TextView breakCenterText;

    public ArcProgress arcProgress;
    public SegmentedProgressBar setProgressBar;

    public Animation bounceAnimation;

    // 전체 게임 상태
    public TapGame gameState;
    /**
     * Assigned in onServiceBound and used by every sendToDevice call and by each refresh of
     * devices2; while it is null, sendToDevice's catch turns each send into a toast.
     */
    public ProximityService.ProximityBinder serviceBinder;

    // 연결된 디바이스 목록
    public List<BluetoothDevice> devices2;
    /**
     * Created in onServiceBound; the connection callbacks below skip their list refresh while it
     * is still null.
     */
    public ProximityDeviceAdapter deviceAdapter;
    /**
     * onCreate creates only one of the three result adapters, chosen by game mode "5", "7" or any
     * other mode. Every place that notifies an adapter repeats the same mode test, so it always
     * reaches the one that exists.
     */
    public TouchResultAdapter touchAdapter;
    public TrainingResultAdapter normalAdapter;
    public TouchResultListAdapter touchTimeAdapter;

    // 레이아웃 전환 시 변경할 크기 계산
    public int buttonWidthPx;
    /**
     * Pixel sizes recomputed from display density each time the layout switches: showCircuitLayout
     * uses a 68 dp arc and pauseGame uses a 136 dp arc. For example, at density 2.0 the arc is 136
     * px in the first and 272 px in the second.
     */
    public int buttonHeightPx;
    public int arcWidth;
    public int arcHeight;
    public int marginPx;
    public float density = 0.0F;

    // 음성 안내
    public SoundPlayer countdownPlayer;
    /**
     * Read from preferences in both onCreate and onStart; every play call below checks it before
     * touching a pool.
     */
    public boolean soundEnabled = false;
    /**
     * The pools are built in onStart and released and set to null in onStop and onBackPressed, so
     * sounds can only play between those calls; the ids passed to play() are kept in separate
     * fields.
     */
    public SoundPool breakSoundPool, touchSoundPool, missSoundPool, endSoundPool, countdownSoundPool;
    public int endSoundId = 0;
    public int breakSoundId, touchSoundId, missSoundId;
    public List<PlayerProfile> players = new ArrayList<>();

    /**
     * Ensures GameTimerActivity opens only once, whether onServiceBound or the GAME_TIMER
     * broadcast gets there first.
     */
    public boolean gameTimerStarted = false;
    public Context context = null;
    /**
     * A java.util.Timer cannot schedule again after cancel(). For this reason the pause path
     * cancels only gameTimerTask and keeps the Timer, so that startGameTimer can schedule a fresh
     * task on resume.
     */
    public final Timer timer = new Timer();
    /**
     * Holds the repeating task that startGameTimer currently has scheduled; stopSendThreads
     * cancels it and sets it to null.
     */
    public TimerTask gameTimerTask;

    // 플레이어별 명령 전송 스레드
    public ArrayList<SendThread> sendThreads = new ArrayList<>();
    /**
     * Set once the game is aborted or destroyed; after that onDataReceived drops every message and
     * startGameTimer schedules nothing and creates no threads.
     */
    public boolean stopped = false;

    // 타이머 틱 카운터 (10ms 단위)
    public int tickCount = 0;

    /**
     * UI 스레드에서 진행 상태 표시 갱신
     */
    public final Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            // The timer task posts this on every 10 ms tick. Status 0 redraws the exercise arc,
            // statuses 1 and 3 show their break countdowns, and any other status, including the
            // end status 2, leaves the views unchanged.
            if (gameState != null) {
                switch (gameState.roundStatus()) {
                    case 0: {
                        // The exercise colours are applied again on each tick, which replaces the
                        // break colours set in cases 1 and 3 as soon as the status returns to 0.
                        arcProgress.setUnfinishedStrokeColor(-10855846);
                        arcProgress.setFinishedStrokeColor(-13655308);

                        // Both helpers re-read currentRound on each tick, so a round change made
                        // by the timer thread shows up without a separate refresh.
                        updateProgressMax();
                        updateCountTexts();

                        stopStartImage.setVisibility(View.VISIBLE);
                        breakCenterText.setVisibility(View.GONE);

                        totalTimeText.setText(String.valueOf(gameState.elapsedTime));
                        if ("1".equals(gameState.currentRound.getExerEndType()) || "3".equals(gameState.currentRound.getExerEndType())) {
                            // End types "1" and "3" are time based: progress is the per-second
                            // elapsedTime against getExerTime() from updateProgressMax.
                            arcProgress.setProgress(gameState.elapsedTime);
                        } else {
                            // Touch-based end types draw touchCount against the max from
                            // getExerTouchCount that updateProgressMax set.
                            arcProgress.setProgress(gameState.touchCount);
                        }
                        break;

                    }
                    case 1: {
                        arcProgress.setUnfinishedStrokeColor(Color.rgb(255, 255, 255));
                        arcProgress.setFinishedStrokeColor(Color.rgb(90, 90, 90));
                        // For the break in status 1, the arc max is the session's set-break length
                        // and progress is sessionLength, which the timer decrements once a second;
                        // the arc therefore shrinks toward zero.
                        arcProgress.setMax(gameState.session.getSetBreakTime());

                        stopStartImage.setVisibility(View.GONE);
                        breakCenterText.setVisibility(View.VISIBLE);

                        totalTimeText.setText(String.valueOf(gameState.sessionLength));
                        arcProgress.setProgress(gameState.sessionLength);
                        break;

                    }
                    case 3: {
                        arcProgress.setUnfinishedStrokeColor(Color.rgb(255, 255, 255));
                        arcProgress.setFinishedStrokeColor(Color.rgb(90, 90, 90));
                        // For the status-3 break, the same drawing is driven by the round's break
                        // length and the breakTime counter.
                        arcProgress.setMax(gameState.currentRound.getBreakTime());

                        stopStartImage.setVisibility(View.GONE);
                        breakCenterText.setVisibility(View.VISIBLE);

                        totalTimeText.setText(String.valueOf(gameState.breakTime));
                        arcProgress.setProgress(gameState.breakTime);
                        break;

                    }

                }

            }

        }

    };

    // 서비스에서 오는 브로드캐스트 처리
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so onDataReceived and
            // gameStartReady run on the UI thread. The timer task and the SendThreads read and
            // change the same gameState at the same time.
            final String action = intent.getAction();
            final BluetoothDevice sendDevice = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");

            if ("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL".equals(action)) {
                intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", 0);

            } else if ("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED".equals(action)) {
                intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ALARM_STATE", false);

            } else if ("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL".equals(action)) {
                // Each device reply string goes to onDataReceived for parsing.
                onDataReceived(intent.getStringExtra("no.nordicsemi.android.nrftoolbox.DATARECEIVED_MSG"));

            } else if ("no.nordicsemi.android.nrftoolbox.GAME_REDY".equals(action)) {
                // Sends each device its sensitivity command and records which MAC address sits at
                // which tap index.
                gameStartReady();

            } else if ("no.nordicsemi.android.nrftoolbox.GAME_TIMER".equals(action)) {
                // GameTimerActivity returns through onActivityResult with request code 3, which
                // starts the game timer and the send threads. Setting the flag here stops
                // onServiceBound from opening the activity a second time.
                Intent timerIntent = new Intent(CircuitStartActivity.this, GameTimerActivity.class);
                timerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(timerIntent, 3);
                gameTimerStarted = true;

            } else if ("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK".equals(action)) {
                finish();
            }

        }

    };

    /**
     * 게임 준비 시 각 기기에 감도 설정 전송 후 기기 번호 목록 저장
     */
    private void gameStartReady() {
        // devices2 is refreshed from the binder here. The list order fixes both the per-device
        // sensitivity and each TapSetting's 0-based tapNo, and record.setTaps later saves that
        // list.
        ArrayList<TapSetting> tap_info_list = new ArrayList<TapSetting>();
        devices2 = serviceBinder.getConnectedDevices();
        String tap_code = GameUtils.buildCode(gameState.currentRound.getSensMode(), gameState.currentRound.getSensitivity(), context);

        for (int i = 0; i < devices2.size(); i++) {

            // When the tap sensitivity type is "1", device i uses entry i of getTapSensDetails,
            // and devices beyond the list fall back to the round's own sensitivity. With 3 details
            // and 5 devices, devices 3 and 4 get the round value. For any other type, every device
            // gets the code built before the loop.
            if ("1".equals(gameState.currentRound.getTapSensType())) {
                if (i > gameState.currentRound.getTapSensDetails().size() - 1) {
                    tap_code = GameUtils.buildCode(gameState.currentRound.getSensMode(), gameState.currentRound.getSensitivity(), context);
                } else {
                    int sens_number = ((TapSensitivity) gameState.currentRound.getTapSensDetails().get(i)).getSensitivity();
                    tap_code = GameUtils.buildCode(gameState.currentRound.getSensMode(), sens_number, context);
                }
            }

            sendToDevice(devices2.get(i), "1B51" + tap_code);

            TapSetting stm = new TapSetting();
            stm.setMacAddr(devices2.get(i).getAddress());
            stm.setTapNo(i);
            tap_info_list.add(stm);
        }

        gameState.tapSettings = tap_info_list;
    }

    /**
     * 휴식 시작 음 재생
     */
    public static void playBreakSound(CircuitStartActivity activity) {
        // This is static and takes the activity because the timer task calls it. It plays only
        // when sound is on and the pool has not been released by onStop or onBackPressed.
        if (activity.soundEnabled && activity.breakSoundPool != null) {
            activity.breakSoundPool.play(activity.breakSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    /**
     * 휴식 시작 시 각 기기에 번호 표시 명령 전송
     */
    public static void sendSetCommands(CircuitStartActivity activity, GameConfig g) {
        // Loops over the session's tap count, limited to the devices held in devices2.
        for (int i = 0; i < activity.gameState.session.getMaxTapNo() && i < activity.devices2.size(); i++) {
            BluetoothDevice device = activity.devices2.get(i);
            // 디바이스에 플레이어 정보 또는 라운드 정보를 전송
            String cmd;
            // With tap sensitivity type "1" and mode "2", device i shows the padded number of
            // combo item i, and devices past the end of the combo list are skipped. Type "1" in
            // other modes numbers the devices from 1, so i = 2 sends "1B6100" + padZero("3") +
            // "AA". Any other type sends the same fixed command to every device.
            if ("1".equals(g.getTapSensType())) {
                if ("2".equals(g.getGameMode())) {
                    // 개인별 조합동작.
                    if (i <= g.getComboList().size() - 1) {
                        cmd = new StringBuilder("1B6100")
                                .append(GameUtils.padZero(((ComboItem) g.getComboList().get(i)).getNumber())).append("AA")
                                .toString();
                    } else continue;
                } else {
                    // 일반동작.
                    cmd = new StringBuilder("1B6100")
                            .append(GameUtils.padZero(Integer.toString(i + 1))).append("AA")
                            .toString();
                }
            } else {
                cmd = "1B610001AA";
            }
            activity.sendToDevice(device, cmd);
        }
    }

    /**
     * 각 디바이스에 감도 설정 전송
     */
    public static void sendCircuitCommands(CircuitStartActivity activity, GameConfig g) {
        // Called when a break counter reaches 1, one second before the next content starts, with
        // the config from loadRoundAt(1). devices2 is refreshed here as well. When the type is not
        // "1", the code built before the loop is reused for every device.
        activity.devices2 = activity.serviceBinder.getConnectedDevices();
        String tapCode = GameUtils.buildCode(g.getSensMode(), g.getSensitivity(), activity.context);

        for (int i = 0; i < activity.devices2.size(); i++) {

            // 기기별 감응도를 개별 적용한다.
            if ("1".equals(g.getTapSensType())) {
                if (i > g.getTapSensDetails().size() - 1) {
                    tapCode = GameUtils.buildCode(g.getSensMode(), g.getSensitivity(), activity.context);
                } else {
                    int sens_number = ((TapSensitivity) g.getTapSensDetails().get(i)).getSensitivity();
                    tapCode = GameUtils.buildCode(g.getSensMode(),
                            sens_number, activity.context);
                }
            }

            activity.sendToDevice(activity.devices2.get(i), "1B51" + tapCode);

        }

    }

    /**
     * 전송 스레드 상태를 기록한 뒤 UI 초기화 작업 실행
     */
    public static void resumeSendThreads(CircuitStartActivity activity) {
        // SendThread 상태 로그
        if (activity.sendThreads.size() > 0) {
            // This only logs each thread's liveness, interrupt flag and name; it changes no thread
            // state.
            for (Thread thr : activity.sendThreads) {
                AppHelper.logInfo("CircuitStartActivity",
                        new StringBuilder("SendThread alive : ")
                                .append(thr.isAlive())
                                .append(thr.isInterrupted())
                                .append(thr.getName())
                                .toString());
                if (!thr.isInterrupted()) {
                    AppHelper.logInfo("CircuitStartActivity", new StringBuilder("SendThread Resume : ").append(thr.getName()).toString());
                }
            }
        }
        // The timer thread calls this, so the UI re-initialisation is posted to the main thread
        // and runs after the runnables posted before it.
        activity.runOnUiThread(new CircuitInitRunnable(activity));
    }

    /**
     * 디바이스에서 수신한 데이터를 파싱
     *
     * '-'로 나눈 필드: [1] 명령코드 (54:성공, 55:실패, F1:단말기 오류),
     * [6][7] 게임큐 index_key, [8] tap 번호, [9] step_seq,
     * [10] player_index, [11] step_end
     *
     * @param dataList 수신 메시지
     */
    public void onDataReceived(String dataList) {
        String[] testArray;
        int index_key;
        int player_index;
        String tap_no;
        String step_end;

        // Fields are split on '-'. The "54"/"55" branch reads up to index 11, so such a message
        // must have at least 12 fields; index 1 holds the command code.
        testArray = dataList.substring(dataList.indexOf("") + 1).split("-");
        String command = testArray[1];

        //센서에서 받은값 모두 버린다.
        if (stopped) return;
        // Replies that arrive before startGameTimer has created any SendThread are dropped along
        // with those after a stop.
        if (sendThreads.size() == 0) return;
        if ("54".equals(command) || "55".equals(command)) {
            // 필요한 값만 뽑는다.
            index_key = Integer.parseInt(testArray[6] + testArray[7]);
            player_index = Integer.parseInt(testArray[10]);
            int step_seq = Integer.parseInt(testArray[9]);
            tap_no = testArray[8];
            step_end = testArray[11];

            // 인스턴스 생성
            TapRecord recordInstance = new TapRecord();
            recordInstance.indexKey = index_key;
            recordInstance.stepSeq = step_seq;
            recordInstance.playerIndex = player_index;
            recordInstance.tapNo = tap_no;

            if ("54".equals(command)) {
                // 터치 성공
                recordInstance.successYn = "Y";
            } else {
                // 터치 실패
                recordInstance.successYn = "N";
            }
            AppHelper.logInfo("CircuitStartActivity", new StringBuilder("rcvTapInfo : ").append(recordInstance.toString()).toString());

            // The record is logged first. Only replies received during exercise status 0 go on to
            // change state, and replies whose step_end field is "01" are dropped too.
            if (gameState.roundStatus() != 0) {
                return;
            }
            if ("01".equals(step_end)) {
                return;
            }

            // 개별훈련 모드는 전송 스레드가 하나뿐이다
            int thread_index = "7".equals(gameState.currentRound.getGameMode()) ? 0 : player_index;

            // applyEvent updates gameState against the queue of the thread that sent the light.
            // When it returns false, the reply is ignored completely: no sound, no hit record and
            // no step check.
            if (!gameState.applyEvent(recordInstance, sendThreads.get(thread_index).queue)) {
                return;
            }

            try {
                // 터치사운드 플레이
                if (soundEnabled) {
                    // The pools can be released and set to null by onStop or onBackPressed between
                    // the check and play(); the catch absorbs the resulting NullPointerException.
                    if ("55".equals(command)) {
                        missSoundPool.play(missSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    } else {
                        touchSoundPool.play(touchSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // 터치기록
            if ("5".equals(gameState.currentRound.getGameMode())) {
                // In mode "5" the hit index_key is queued for the sending thread. The list's own
                // monitor is the lock that SendThread.run holds while it passes the list to
                // nextEvents and clears it.
                ArrayList<Integer> hitList = sendThreads.get(player_index).pendingIndexes;
                synchronized (hitList) {
                    hitList.add(Integer.valueOf(index_key));
                }
            }

            // In manual-send mode, processing stops here and the next lights wait for the manual
            // send button in onClick.
            if (gameState.currentRound.enabled) return;
            // 게임모드가 개별훈련일때
            if (gameState.currentRound.getGameMode().equals("7")) {
                // Mode "7" counts the single thread's unanswered events that belong to this
                // reply's player and step. When none are left, every other unanswered event is
                // closed as failed, all devices are reset, and a send is requested. For example,
                // with two lights in step 3, the first reply leaves 1 and the second leaves 0.
                SendThread st = sendThreads.get(0);
                AppHelper.logInfo("CircuitStartActivity", "nextStepCheck start , player_index" + st.playerIndex);

                int remainQueueCnt = 0;
                for (int i = 0; i < st.queue.size(); i++) {
                    if ("N".equals(st.queue.get(i).updateYn) &&
                            st.queue.get(i).playerIndex == recordInstance.playerIndex &&
                            st.queue.get(i).stepSeq == recordInstance.stepSeq) {

                        remainQueueCnt++;
                    }
                }

                if (remainQueueCnt == 0) { //마지막 이면
                    st.finishQueuedItems();
                }

                AppHelper.logInfo("CircuitStartActivity", new StringBuilder("nextStepCheck end , player_index")
                        .append(st.playerIndex)
                        .append(", remainQueueCnt : ")
                        .append(remainQueueCnt)
                        .toString()
                );

                if (remainQueueCnt == 0) {
                    resetAllDevices();
                    // pendingSend takes the boolean from recordPlayerTime, and SendThread.run
                    // checks recordPlayerTime again before it sends anything.
                    sendThreads.get(0).pendingSend = gameState.recordPlayerTime(player_index);
                }

                touchTimeAdapter.notifyDataSetChanged();
            } else {
                // Outside mode "5", the next step waits until the player's queue has no unanswered
                // ("N") event left. In mode "5", every accepted reply leads straight to the next
                // step.
                boolean nextStepCheck = true;
                SendThread st = sendThreads.get(player_index);
                if (!"5".equals(gameState.currentRound.getGameMode())) {
                    AppHelper.logInfo("CircuitStartActivity", new StringBuilder("nextStepCheck start , player_index").append(st.playerIndex).toString());
                    int remainQueueCnt = 0;
                    for (int i = 0; i < st.queue.size(); i++) {
                        if ("N".equals(st.queue.get(i).updateYn)) {
                            remainQueueCnt++;
                        }
                    }
                    AppHelper.logInfo("CircuitStartActivity", new StringBuilder("nextStepCheck end , player_index")
                            .append(st.playerIndex)
                            .append(", remainQueueCnt : ")
                            .append(remainQueueCnt)
                            .toString());
                    if (remainQueueCnt != 0) {
                        nextStepCheck = false;
                    }
                }

                if (nextStepCheck) {
                    if ("3".equals(gameState.currentRound.getGameMode())) {
                        // Mode "3" gives each player a block of getTapCount() devices.
                        // Example: a count of 4 and player 1 clears devices 4 to 7. devices2 must
                        // hold at least (player_index + 1) * count entries.
                        for (int i = gameState.currentRound.getTapCount() * player_index;
                             i < (player_index + 1) * gameState.currentRound.getTapCount(); i++) {
                            sendToDevice(devices2.get(i), "1B61000000");
                        }
                    }

                    // Requests the next send from this player's thread, which picks it up on its
                    // next 10 ms pass.
                    sendThreads.get(player_index).pendingSend = gameState.recordPlayerTime(player_index);
                } else {
                    AppHelper.logInfo("trace_step", "nextStepCheck == false : " + player_index);
                    return;
                }

                // The adapter is picked with the same mode test used in onCreate, so the one that
                // exists is notified.
                if (gameState.currentRound.getGameMode().equals("5")) {
                    touchAdapter.notifyDataSetChanged();
                } else {
                    normalAdapter.notifyDataSetChanged();
                }
            }
        } else if ("F1".equals(command)) {
            // 단말기 비정상 동작 감지 시 종료
            stopAllDevices();
            // Once the message is shown, the threads and the Timer stop and stopped is set.
            // Messages that arrive later are then dropped, and the cancelled Timer is never used
            // again.
            Toast.makeText(this, "\uac8c\uc784 \ub2e8\ub9d0\uae30\uae30 \ube44\uc815\uc0c1 \uc791\ub3d9 \uc5d0\ub7ec", Toast.LENGTH_SHORT).show();
            stopSendThreads();
            timer.cancel();
            stopped = true;
            finish();

        }
    }

    /**
     * 전송 스레드 큐의 이벤트를 게임 기록으로 모은다
     */
    public final void flushSendQueues() {
        // Each thread's queue is replaced with a new list, so events are moved into
        // gameState.records only once. Events are tagged with the current roundIndex only when a
        // session exists.
        if (sendThreads.size() > 0) {
            ArrayList<TapEvent> list = new ArrayList<>();
            for (SendThread thr : sendThreads) {
                if (gameState.session != null) {
                    // The flag takes the current roundIndex. Both break paths in the timer flush
                    // before calling advanceRound, so each event keeps the index of the content it
                    // was sent in.
                    for (TapEvent r : thr.queue) r.flag = gameState.roundIndex;
                }
                list.addAll(thr.queue);
                thr.queue = new ArrayList<>();
            }
            // Because each queue was swapped for a new list, a second flush without new sends adds
            // nothing more to records.
            gameState.records.addAll(list);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // A disconnect refreshes the whole device list, while the other callbacks refresh only the
        // matching row.
        if (deviceAdapter != null)
            deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Arc 프로그래스 최대값 설정
     */
    public final void updateProgressMax() {
        int maxProgress;
        if ("1".equals(gameState.currentRound.getExerEndType()) || "3".equals(gameState.currentRound.getExerEndType())) {
            // For example, an exercise time of 30 gives a max of 30, against which
            // updateProgressTask draws elapsedTime, counted in seconds.
            maxProgress = gameState.currentRound.getExerTime();
        } else {
            maxProgress = gameState.currentRound.getExerTouchCount();
        }
        arcProgress.setMax(maxProgress);
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        if (deviceAdapter != null)
            deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 현재/다음 동작 및 픽토그램 GIF 로딩
     */
    public final void loadGifImages() {
        final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        // If currentLabel returns null, nothing is loaded at all: not the current image, not the
        // next image and not the pictogram.
        String circuit_gameimage = gameState.currentLabel();

        if (null != circuit_gameimage) {
            AppHelper.logInfo("trace_gif", new StringBuilder("animation : ").append(circuit_gameimage).toString());
            // skipMemoryCache(true) with DiskCacheStrategy.ALL makes each load decode again from
            // the disk cache instead of reusing a bitmap in memory. RoundedCorners(30) rounds the
            // centre-cropped image by 30 px.
            Glide.with(context)
                    .load(circuit_gameimage)
                    .transform(new CenterCrop(), new RoundedCorners(30))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy))
                    .into(circuitGifImage);

            String circuit_nextimage = gameState.nextLabel();
            AppHelper.logInfo("trace_gif", "animation Next : " + circuit_nextimage);
            Glide.with(context)
                    .load(circuit_nextimage)
                    .transform(new CenterCrop(), new RoundedCorners(30))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy))
                    .into(nextGifImage);

            String pictogram_image = null;
            // If another content follows in this set, its images are searched without a break, so
            // the last path containing "/layout/" wins. Otherwise, if more sets remain, the first
            // match in content 0 is used. After the last content of the last set, pictogram_image
            // stays null. With 4 contents and roundIndex 3, only the second search can run.
            if (gameState.session.getDetails().size() > gameState.roundIndex + 1) {
                for (app.model.ContentFileEntry s : ((GameConfig) gameState.session.getDetails().get(gameState.roundIndex + 1)).getImages()) {
                    if (s.getFilePath().contains("/layout/")) pictogram_image = s.getFilePath();
                }
            } else if (gameState.roundNumber < gameState.session.getSetCnt()) {
                // 첫 동작에서 처음 찾은 픽토그램 사용
                for (app.model.ContentFileEntry s : ((GameConfig) gameState.session.getDetails().get(0)).getImages()) {
                    if (s.getFilePath().contains("/layout/")) {
                        pictogram_image = s.getFilePath();
                        break;
                    }
                }
            }
            Glide.with(context)
                    .load(pictogram_image)
                    .transform(new CenterCrop(), new RoundedCorners(30))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy))
                    .into(pictogramGifImage);
        }
    }

    /**
     * 라운드 카운터 텍스트 갱신 (예: 2/5)
     */
    public final void updateCountTexts() {
        // roundNumber counts from 1 and roundIndex from 0. With roundNumber 2, setCount 3, 4
        // contents and roundIndex 1, the texts read "2/3" and "6/12", since (2 - 1) * 4 + 1 + 1 =
        // 6.
        String setNumStr = gameState.roundNumber + "/" + gameState.currentRound.getSetCount();
        int contentCount = gameState.session.getDetails().size();
        String setTotalStr = ((gameState.roundNumber - 1) * contentCount + gameState.roundIndex + 1) + "/"
                + gameState.currentRound.getSetCount() * gameState.session.getDetails().size();

        setNumText.setText(setNumStr);
        setTotalText.setText(setTotalStr);
        circuitSeqText.setText(setTotalStr);
    }

    /**
     * 진행 스레드 정리 (인터럽트 + 타이머 작업 취소)
     */
    public final void stopSendThreads() {
        // Interrupting does not remove the threads from sendThreads; startGameTimer clears the
        // list before it creates new ones. Only the task is cancelled, so the Timer stays usable
        // for a resume.
        if (sendThreads.size() > 0) {
            for (Thread thr : sendThreads) {
                if (!thr.isInterrupted()) {
                    AppHelper.logInfo("CircuitStartActivity", new StringBuilder("SendThread Stop : ").append(thr.getName()).toString());
                    thr.interrupt();
                }
            }
        }
        // stop Timertask
        if (gameTimerTask != null) {
            AppHelper.logInfo("CircuitStartActivity", "stopTimerTask() : timerTask.cancel() ");
            gameTimerTask.cancel();

            gameTimerTask = null;
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        if (deviceAdapter != null) {
            // Only a device already in the adapter's list gets its row refreshed; unknown devices
            // are ignored.
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0)
                deviceAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 진행 화면 레이아웃으로 전환
     */
    public final void showCircuitLayout() {
        circuitGifImage.setVisibility(View.VISIBLE);
        circuitShowLayout.setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        // At density 3.0 this gives a 204 px arc, a 30 px margin and a 72 x 75 px button.
        arcWidth = (int) (density * 68.0F);
        arcHeight = (int) (68.0F * density);
        marginPx = (int) (10.0F * density);
        buttonWidthPx = (int) (24.0F * density);
        buttonHeightPx = (int) (density * 25.0F);

        LinearLayout.LayoutParams arcLayoutParams = new LinearLayout.LayoutParams(
                arcWidth, arcHeight);
        arcLayoutParams.setMargins(marginPx, 0, 0, marginPx);
        arcLayout.setLayoutParams(arcLayoutParams);
        arcLayoutParams.gravity = Gravity.BOTTOM;

        stopStartImage.getLayoutParams().width = buttonWidthPx;
        stopStartImage.getLayoutParams().height = buttonHeightPx;
        totalTimeText.setTextSize(15.0F);

        innerSetLayout.setVisibility(View.GONE);
        // 왼쪽 UI 조정 (상단:하단 = 4:3)
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.0F);

        // The height of 0 lets the weights alone split the left column, 4 parts on top and 3
        // below.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0F);

        circuitInfoTopLayout.setLayoutParams(topParams);
        graphBottomLayout.setLayoutParams(bottomParams);

        previewLayout.setVisibility(View.GONE);
        playerRecyclerView.setVisibility(View.VISIBLE);
        nextContentText.setVisibility(View.GONE);
        setLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        if (deviceAdapter != null) {
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0)
                deviceAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        if (deviceAdapter != null) {
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0)
                deviceAdapter.notifyItemChanged(position);
        }
        // The dialog appears only while the default adapter is enabled. Any exception from showing
        // the fragment, for example after the state has been saved, is swallowed.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            String name = device.getName();
            try {
                ProximityAlertDialog.newInstance(name).show(getSupportFragmentManager(), "scan_fragment");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (deviceAdapter != null) {
            final int position = deviceAdapter.devices.indexOf(device);
            if (position >= 0)
                deviceAdapter.notifyItemChanged(position);
        } else {
            // With no adapter yet, a fixed toast is shown instead of a row refresh.
            ToastUtils.showCenteredMessage(this, "\uc5f0\uacb0\ub41c \uae30\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        // A newly connected device is handed to the adapter's updateDevice instead of triggering a
        // plain refresh.
        if (deviceAdapter != null)
            deviceAdapter.updateDevice(device);

    }

    /**
     * 전송 스레드 대기 처리 후 미리보기 레이아웃으로 전환
     */
    public final void pauseGame() {
        // Closes every unanswered event of each live thread as failed first, then switches to the
        // preview layout on the UI thread. The timer task and onClick both call this, so the view
        // work must be posted.
        if (sendThreads.size() > 0) {
            for (SendThread st : sendThreads) {
                if (!st.isInterrupted()) {
                    st.finishQueuedItems();
                    AppHelper.logInfo("CircuitStartActivity", "SendThread wait : " + st.getName());
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At the end status (2) the layout is left as it is; the timer task calls
                // pauseGame there only to close the queued events.
                if (gameState.roundStatus() != 2) {
                    circuitGifImage.setVisibility(View.GONE);
                    circuitShowLayout.setVisibility(View.VISIBLE);

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    density = dm.density;
                    // The arc doubles to 136 dp, so at density 2.0 it is 272 px.
                    arcHeight = arcWidth = (int) (136.0F * density);

                    buttonWidthPx = (int) (37.0F * density);
                    buttonHeightPx = (int) (density * 40.0F);

                    LinearLayout.LayoutParams arcLayoutParams = new LinearLayout.LayoutParams(
                            arcWidth, arcHeight);

                    arcLayout.setLayoutParams(arcLayoutParams);

                    arcLayoutParams.setMargins(0, 0, 0, 0);

                    stopStartImage.getLayoutParams().width = buttonWidthPx;
                    stopStartImage.getLayoutParams().height = buttonHeightPx;
                    totalTimeText.setTextSize(30.0F);

                    innerSetLayout.setVisibility(View.VISIBLE);
                    // 왼쪽 UI 조정 (상단:하단 = 3:4)
                    LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0F);

                    LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.0F);

                    circuitInfoTopLayout.setLayoutParams(topParams);
                    graphBottomLayout.setLayoutParams(bottomParams);

                    previewLayout.setVisibility(View.VISIBLE);
                    playerRecyclerView.setVisibility(View.GONE);
                    nextContentText.setVisibility(View.VISIBLE);
                    setLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // 플레이어별로 10ms 주기로 점등 명령을 전송하는 스레드
    public class SendThread extends Thread {
        /**
         * Selects this thread's entry in gameState.playerStats and is passed to recordPlayerTime
         * and nextEvents. In mode "7" the single thread uses index 0.
         */
        public int playerIndex = 0;
        /**
         * Counts 10 ms loop passes and is reset after each send, so avgTime grows by 1 for every
         * 100 passes since this player's last light command.
         */
        public int tickCounter = 0;
        /**
         * In mode "7" with competition type "0", receives the tap number of each sent event.
         */
        public ArrayList<Integer> hitIndexes = new ArrayList<>();
        /**
         * Filled by onDataReceived in mode "5" and drained by run(); both sides synchronize on
         * this list.
         */
        public ArrayList<Integer> pendingIndexes = new ArrayList<>();
        /**
         * volatile because the UI thread writes it (onDataReceived, onClick, pauseGame's caller
         * paths) and this thread reads and clears it.
         */
        public volatile boolean pendingSend;
        /**
         * Events sent by this thread, also read and changed by onDataReceived on the UI thread.
         * flushSendQueues replaces the whole list rather than clearing it.
         */
        public ArrayList<TapEvent> queue;

        // 응답하지 않은 이벤트를 실패로 마감한다
        public void finishQueuedItems() {
            // Events already answered are left alone. Each "N" event becomes "Y" with success "F",
            // and its response time is stamped before the reaction time is computed from it.
            for (TapEvent r : queue) {
                if ("N".equals(r.updateYn)) {
                    r.updateYn = "Y";
                    r.successYn = "F";
                    r.markResponse();
                    r.computeReactTime();
                }
            }
        }

        /**
         * self_mode is !enabled as passed by startGameTimer. In automatic mode the first exercise
         * pass sends at once; in manual mode the thread waits for onClick.
         */
        public SendThread(int playerIndex, boolean self_mode) {
            this.playerIndex = playerIndex;
            this.pendingSend = false;
            queue = new ArrayList<>();
            if (self_mode == true) this.pendingSend = true;
        }

        @Override
        public void run() {
            AppHelper.logInfo("CircuitStartActivity", new StringBuilder("SendThread Start : ").append(getName()).toString());

            // Each pass sleeps 10 ms. An interrupt during sleep clears the flag, so the catch
            // interrupts again to end the loop.
            while (!isInterrupted()) {
                if (gameState != null) {
                    switch (gameState.roundStatus()) {
                        case 0: { // 10ms 마다 실행된다
                            if (pendingSend) {
                                // The flag is cleared before the send work, so a request set again
                                // during this pass stays for the next pass instead of being lost.
                                pendingSend = false;
                                if (gameState.recordPlayerTime(playerIndex)) {

                                    ArrayList<TapEvent> responseData;
                                    synchronized (pendingIndexes) {
                                        // The hit indexes are consumed under the lock and cleared,
                                        // so each one is passed to nextEvents only once.
                                        responseData = gameState.nextEvents(playerIndex, queue, pendingIndexes, serviceBinder);
                                        pendingIndexes.clear();
                                    }

                                    if (responseData.size() > 0) {
                                        final String EXERCISE_CMD = "1B53";

                                        for (TapEvent tapInfo : responseData) {

                                            // tapNo is 1-based: tapNo 1 addresses devices2.get(0).
                                            BluetoothDevice target_tap_device = devices2.get(tapInfo.tapNo - 1);

                                            // With indexKey 12, light time 10, player 1, step 3
                                            // and tap 2, the fields are "0012", "0A" (the duration
                                            // is hex), "01", "03" and "02". They are joined after
                                            // "1B53" as duration, colour, "00", linkYn, indexKey,
                                            // tap, step, player and starArea.
                                            String indexKey = String.format("%04d", Integer.valueOf(tapInfo.indexKey));
                                            String colorCode = GameUtils.padZero(tapInfo.color);
                                            String duration = String.format("%02X", Integer.valueOf(gameState.currentRound.getLightTime()));
                                            String playerIdx = String.format("%02d", Integer.valueOf(tapInfo.playerIndex));
                                            String stepSeq = String.format("%02d", Integer.valueOf(tapInfo.stepSeq));
                                            String tapNumber = String.format("%02d", Integer.valueOf(tapInfo.tapNo));
                                            // Both flags are "01" when objYn is "N" and "00" in
                                            // every other case.
                                            String starArea = "N".equals(tapInfo.objYn) ? "01" : "00";
                                            String linkYn = "N".equals(tapInfo.objYn) ? "01" : "00";

                                            String exerciseCommand = new StringBuilder()
                                                    .append(EXERCISE_CMD)
                                                    .append(duration)
                                                    .append(colorCode)
                                                    .append("00")
                                                    .append(linkYn)
                                                    .append(indexKey)
                                                    .append(tapNumber)
                                                    .append(stepSeq)
                                                    .append(playerIdx)
                                                    .append(starArea)
                                                    .toString();

                                            sendToDevice(target_tap_device, exerciseCommand);
                                        }

                                        // After sending, mode "5" passes the sent events to
                                        // revertEvents, and mode "7" with competition type "0"
                                        // records their tap numbers.
                                        if ("5".equals(gameState.currentRound.getGameMode())) {
                                            gameState.revertEvents(responseData);
                                        } else if ("7".equals(gameState.currentRound.getGameMode())
                                                && "0".equals(gameState.currentRound.getCompetitionType())) {
                                            for (int i = 0; i < responseData.size(); i++) {
                                                hitIndexes.add(Integer.valueOf(responseData.get(i).tapNo));
                                            }
                                        }

                                        // Resetting after each send makes avgTime count whole
                                        // seconds since this player's last light command.
                                        gameState.playerStats.get(playerIndex).avgTime = 0.0F;
                                        tickCounter = 0;
                                        gameState.playerStats.get(playerIndex).retries++;

                                        // The adapter notification is posted to the UI thread
                                        // because RecyclerView adapters must be touched there.
                                        CircuitStartActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                RecyclerView.Adapter<?> adapter;
                                                if (gameState.currentRound.getGameMode().equals("5")) {
                                                    adapter = touchAdapter;
                                                } else if (gameState.currentRound.getGameMode().equals("7")) {
                                                    adapter = touchTimeAdapter;
                                                } else {
                                                    adapter = normalAdapter;
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                            // 100틱(1초)마다 경과 시간 증가
                            if (++tickCounter % 100 == 0) {
                                gameState.playerStats.get(playerIndex).avgTime += 1.0F;
                                CircuitStartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RecyclerView.Adapter<?> adapter;
                                        if (gameState.currentRound.getGameMode().equals("5")) {
                                            adapter = touchAdapter;
                                        } else if (gameState.currentRound.getGameMode().equals("7")) {
                                            adapter = touchTimeAdapter;
                                        } else {
                                            adapter = normalAdapter;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            break;

                        }
                        case 3: // 휴식 중에는 다음 전송을 대기시킨다
                        case 1: {
                            // During either break, automatic mode keeps pendingSend set, so the
                            // first exercise pass after the break sends at once.
                            if (!gameState.currentRound.enabled) { // 수동 전송 모드가 아니면
                                this.pendingSend = true;
                            }

                            break;

                        }
                        case 2: {
                            // The end closes the unanswered events of running threads only, so
                            // this thread closes its own before it ends.
                            finishQueuedItems();
                            interrupt();
                            break;

                        }

                    }

                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    interrupt();
                }

            }
        }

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
        setContentView(R.layout.activity_in_circuit_training2);

        // 화면 자동 off 되지 않도록 설정
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //broadcast receiver가 service로부터 오는 BroadCast 메시지 받을 준비함
        IntentFilter filter = new IntentFilter();
        // These are the only actions onReceive handles; the receiver is unregistered in onDestroy.
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED");
        filter.addAction("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL");
        filter.addAction("no.nordicsemi.android.nrftoolbox.GAME_REDY");
        filter.addAction("no.nordicsemi.android.nrftoolbox.GAME_TIMER");
        filter.addAction("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onServiceBound(BleService.BleServiceBinder binder) {
        serviceBinder = (ProximityService.ProximityBinder) binder;
        // The adapter is created before the null check, so the connection callbacks work with it
        // even when the binder is missing.
        deviceAdapter = new ProximityDeviceAdapter(this, serviceBinder);

        if (serviceBinder != null) {
            // gameTimerActivity 화면 호출
            if (!gameTimerStarted) {
                Intent intent = new Intent(this, GameTimerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 3);
                gameTimerStarted = true;
            }

        } else {
            ToastUtils.showCenteredMessage(this, "\uc5f0\uacb0\ub41c \uae30\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onServiceUnbound() {
        // no-op
    }

    /**
     * BT on/off 결과 및 GameTimerActivity 결과 처리
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reports a Bluetooth enable result, and code 3 is GameTimerActivity
        // finishing.
        switch (requestCode) {
            case 2:
                Toast.makeText(this, (resultCode == RESULT_OK) ? "Bluetooth has turned on " : "Problem in BT Turning ON ", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                /* GameTimerActivity 호출결과. Timer 시작(return 값 없음) */
                try {

                    // The game only starts with at least getTapCount() devices and at least
                    // one device. Any exception in this block is ignored.
                    devices2 = serviceBinder.getConnectedDevices();
                    int num_tap_sen = gameState.currentRound.getTapCount();

                    if (devices2.size() < num_tap_sen || devices2.size() == 0) {
                        Toast.makeText(this, getResources().getString(R.string.game_device_msg), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    }

                    // The tick count is reset so that the first one-second boundary comes 100
                    // ticks after the start.
                    tickCount = 0;

                    // 시작 시각 기록 후 타이머 시작
                    gameState.startTime = new Date();
                    // The start time and the end stamps are set before the timer starts, and
                    // startMillis is taken right after the threads are launched.
                    gameState.stampEndTimes();
                    startGameTimer();

                    // total Play Time에 사용할 Start Tap Time
                    gameState.startMillis = System.currentTimeMillis();

                } catch (Exception e) {
                }
                break;

        }

    }

    /**
     * 뒤로가기 버튼 클릭시 처리
     */
    @Override
    public void onBackPressed() {

        ActivityExitHelper.exitApp();

        // 자원해제할 object들
        releasePool(breakSoundPool);
        breakSoundPool = null;
        // Pools are released and dropped before devices and threads stop. The touch handler
        // catches the resulting null.
        releasePool(touchSoundPool);
        touchSoundPool = null;
        releasePool(missSoundPool);
        missSoundPool = null;
        releasePool(endSoundPool);
        endSoundPool = null;
        releasePool(countdownSoundPool);
        countdownSoundPool = null;
        countdownPlayer = null;

        // 동작중지 하고 종료
        stopAllDevices();
        // stopSendThreads cancels only the task; the separate timer.cancel() then ends the Timer's
        // own thread as well.
        stopSendThreads();
        timer.cancel();

        this.finish();
    }

    /**
     * 버튼 클릭 처리
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 수동 전송
            case R.id.manual_send:
                // Manual send acts only in manual mode and only during exercise status 0.
                if (gameState.currentRound.enabled != true) break;

                if (gameState.roundStatus() != 0) break;

                // All devices are reset and every live thread's unanswered events are closed as
                // failed before each thread is asked to send the next lights.
                resetAllDevices();
                // Manual Send 클릭 시 sendThread를 pending 상태로 변경
                if (sendThreads.size() > 0) {
                    for (SendThread st : sendThreads) {
                        if (!st.isInterrupted()) {
                            // 앞서 전송된 이벤트를 마감한 뒤 다시 전송
                            st.finishQueuedItems();

                            AppHelper.logInfo("CircuitStartActivity", "Manual Send : " + st.getName());
                            st.pendingSend = true;
                        }
                    }
                }
                break;

            // 스톱버튼
            case R.id.stopAndsStart:
                int playButtdrawableId = R.drawable.pause_ico;
                Drawable drawablePlayButt = stopStartImage.getDrawable();
                Drawable playButtonDrawable = getResources().getDrawable(playButtdrawableId);
                // 현재 버튼이 일시정지 아이콘인지 확인
                boolean isEqual = ((BitmapDrawable) drawablePlayButt).getBitmap().equals(((BitmapDrawable) playButtonDrawable).getBitmap());

                if (isEqual) {
                    // The pause order: close events and switch layout, reset devices, move the
                    // queues into records, then interrupt the threads and cancel the task.
                    // Flushing before the threads stop keeps the events that were just closed.
                    pauseGame();

                    resetAllDevices();

                    flushSendQueues();

                    stopSendThreads();

                    stopStartImage.setImageResource(R.drawable.play_ic);

                } else {
                    // 다시 재개한다.
                    startGameTimer();

                    stopStartImage.setImageResource(R.drawable.pause_ico);
                    showCircuitLayout();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for Glide, GameUtils.buildCode and the preference reads, some of which run on other
        // threads.
        context = this;

        // 현재 실행하고 있는 컨텐츠 정보를 들고 있다.
        ActivityStack session = ActivityStack.getInstance();
        // gameState is built from the session's userSession. Its players list also decides how
        // many SendThreads startGameTimer creates.
        gameState = new TapGame(session.userSession);
        players = session.userSession.contentSettings;

        if (players.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.player_check_all), Toast.LENGTH_SHORT).show();
            finish();
        }
        gameState.players = players;
        gameState.initPlayers(players);

        nextContentText = findViewById(R.id.txt_next_content);
        setLayout = findViewById(R.id.layout_set);
        previewLayout = findViewById(R.id.layout_preview);
        nextGifImage = findViewById(R.id.img_gif_preview);
        pictogramGifImage = findViewById(R.id.img_gif_pictogram);
        circuitInfoTopLayout = findViewById(R.id.layout_circuit_info_top);
        graphBottomLayout = findViewById(R.id.layout_preview_graph_bottom);
        arcLayout = findViewById(R.id.layout_arc);
        circuitShowLayout = findViewById(R.id.layout_circuit_show);
        circuitGifImage = findViewById(R.id.img_gif_circuit);
        arcProgress = findViewById(R.id.arc_progress);
        timeText = findViewById(R.id.time);

        totalTimeText = findViewById(R.id.total_time);
        playerRecyclerView = findViewById(R.id.player_in_training_RV);
        playTimeText = findViewById(R.id.playTime);
        breakTimeText = findViewById(R.id.breakTime);
        setCountText = findViewById(R.id.setCnt);
        setNumText = findViewById(R.id.set_num);

        circuitSeqText = findViewById(R.id.circuit_seq);
        setTotalText = findViewById(R.id.set_count);
        innerSetLayout = findViewById(R.id.innerSetLyt);

        // Manual Send 버튼
        manualSendButton = findViewById(R.id.manual_send);
        manualSendButton.setOnClickListener(this);

        setProgressBar = findViewById(R.id.setProgressBar);
        breakCenterText = findViewById(R.id.breakCenterTxt);

        currentTitleText = findViewById(R.id.currTitle);
        nextTitleText = findViewById(R.id.nextTitle);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        //세트 시작/정지 버튼
        stopStartImage = findViewById(R.id.stopAndsStart);
        stopStartImage.setOnClickListener(this);

        //Players Recyclerview
        playerRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 효과음 설정
        soundEnabled = AppPreferences.getInstance().isVoiceFeedback(context);

        if (gameState != null) {
            if (gameState.players != null) {

                // 설정된 파라미터 표시
                playTimeText.setText(String.valueOf(gameState.currentRound.getExerTime()));
                breakTimeText.setText(String.valueOf(gameState.currentRound.getBreakTime()));
                int contentCount = gameState.session.getDetails().size();
                // The total count is sets times contents; 3 sets over 4 contents shows 12.
                setCountText.setText(String.valueOf(gameState.currentRound.getSetCount() * contentCount));

                updateCountTexts();
                updateProgressMax();

                loadGifImages();

                int segmentContentCount = gameState.session.getDetails().size();
                // The bar gets one segment per content in every set, so 3 sets of 4 contents give
                // 12 segments.
                setProgressBar.setSegmentCount(gameState.session.getSetCnt() * segmentContentCount);
                setProgressBar.reset();

                currentTitleText.setText(((GameConfig) gameState.session.getDetails().get(gameState.roundIndex)).getTitle());
                // When the current content is the last one, a fixed placeholder text is shown
                // instead of a next title.
                nextTitleText.setText(gameState.session.getDetails().size() > gameState.roundIndex + 1 ?
                        ((GameConfig) gameState.session.getDetails().get(gameState.roundIndex + 1)).getTitle() : "\uc5c6\uc74c");

                if ("1".equals(gameState.currentRound.getExerEndType()) || "3".equals(gameState.currentRound.getExerEndType())) { //시간
                    timeText.setText(GameUtils.formatDuration(gameState.currentRound.getExerTime()));

                } else {//터치
                    timeText.setText(GameUtils.formatHitCount(gameState.currentRound.getExerTouchCount()));

                }

                if (gameState.currentRound.enabled) {
                    // The manual send button is made visible only in manual mode; otherwise its
                    // visibility comes from the layout.
                    manualSendButton.setVisibility(View.VISIBLE);
                }

                // 어댑터 선택
                RecyclerView.Adapter<?> adap;
                if ("5".equals(gameState.currentRound.getGameMode())) {
                    // The raw ArrayList cast hands gameState.playerStats itself to the adapter, so
                    // initPlayers and the stat updates in SendThread show up on the next notify.
                    adap = new TouchResultAdapter(this, R.layout.in_training_touch_recyclerview, (ArrayList) gameState.playerStats);
                    touchAdapter = (TouchResultAdapter) adap;

                } else if ("7".equals(gameState.currentRound.getGameMode())) {
                    adap = new TouchResultListAdapter(this, R.layout.in_training_touch_recyclerview, (ArrayList) gameState.playerStats);
                    touchTimeAdapter = (TouchResultListAdapter) adap;

                } else {
                    adap = new TrainingResultAdapter(this, R.layout.in_training_recyclerview, (ArrayList) gameState.playerStats);
                    normalAdapter = (TrainingResultAdapter) adap;
                }
                playerRecyclerView.setAdapter(adap);

            }

            // The game opens in the running layout, with the small arc and the player list
            // visible.
            showCircuitLayout();
        }

        // 운동 시간/터치 수가 0이면 종료
        if ("1".equals(gameState.currentRound.getExerEndType())) {
            if (gameState.currentRound.getExerTime() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.game_time_zero), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if ("2".equals(gameState.currentRound.getExerEndType())) {
            if (gameState.currentRound.getExerTouchCount() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.game_Touch_zero), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (gameState.currentRound.getExerTime() <= 0 && gameState.currentRound.getExerTouchCount() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.game_time_touch_zero), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 효과음 로딩
     */
    @Override
    public void onStart() {
        super.onStart();
        soundEnabled = AppPreferences.getInstance().isVoiceFeedback(context);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // A new set of five pools is built on each start, four with 8 streams and the countdown
        // pool with 3, matching the release in onStop.
        breakSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        touchSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        missSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();

        endSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        countdownSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(3).build();

        // 휴식사운드
        breakSoundPool.load(context, R.raw.breaksound, 1);
        breakSoundPool.setOnLoadCompleteListener(new BreakSoundListener(this));

        // 터치사운드
        touchSoundPool.load(context, R.raw.touchsound, 1);
        touchSoundPool.setOnLoadCompleteListener(new TouchSoundListener(this));

        // 터치 실패 사운드
        missSoundPool.load(context, R.raw.misstouch2, 1);
        missSoundPool.setOnLoadCompleteListener(new MissTouchSoundListener(this));

        // 종료 사운드
        endSoundPool.load(context, R.raw.end, 1);
        endSoundPool.setOnLoadCompleteListener(new EndSoundListener(this));

        // Keys 0 to 3 line up with the remaining seconds passed to playSound, so a counter of 2
        // plays the sound loaded under key 2.
        countdownPlayer = new SoundPlayer(this, countdownSoundPool);
        countdownPlayer.loadSound(0, R.raw.start_go);
        countdownPlayer.loadSound(1, R.raw.start_one);
        countdownPlayer.loadSound(2, R.raw.start_two);
        countdownPlayer.loadSound(3, R.raw.start_three);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Each pool is released and set to null, so play calls made while stopped see null and are
        // skipped or caught.
        releasePool(breakSoundPool);
        breakSoundPool = null;
        releasePool(touchSoundPool);
        touchSoundPool = null;
        releasePool(missSoundPool);
        missSoundPool = null;

        releasePool(endSoundPool);
        endSoundPool = null;
        releasePool(countdownSoundPool);
        countdownSoundPool = null;
        countdownPlayer = null;
    }

    private static void releasePool(SoundPool pool) {
        // A null check lets this run twice, for example from onBackPressed and then onStop,
        // without error.
        if (pool != null) {
            pool.release();
        }
    }

    // 게임 타이머(10ms 주기)와 플레이어별 전송 스레드 시작
    public final void startGameTimer() {
        AppHelper.logInfo("CircuitStartActivity", "gameTimePlay start : ");
        // Timer.schedule with a period uses fixed delay, so any lateness in one 10 ms run shifts
        // all later runs, and a second takes at least 100 runs.
        gameTimerTask = (new TimerTask() {
            @Override
            public void run() {

                // 1초마다 휴식 카운트다운 처리
                if (++tickCount % 100 == 0) {

                    // The task runs every 10 ms, so this block runs once per 100 ticks, about once
                    // a second. elapsedTime is incremented here every second; the time-based
                    // end types end a content on it.
                    gameState.elapsedTime++;
                    switch (gameState.roundStatus()) {
                        case 3: {
                            // 세트 휴식 시작
                            if (gameState.breakTime == gameState.currentRound.getBreakTime()) {
                                pauseGame();
                                // 장비를 모두 멈춘다
                                stopAllDevices();

                                flushSendQueues();

                                gameState.stampMissingTimes();

                                runOnUiThread(createStateRunnable(3));

                                // 휴식시작 알림 사운드
                                playBreakSound(CircuitStartActivity.this);

                                // Devices are numbered for the config returned by loadRoundAt(1)
                                // while the break runs.
                                sendSetCommands(CircuitStartActivity.this, gameState.loadRoundAt(1));

                            }

                            if (gameState.breakTime > 0) {
                                gameState.breakTime--;
                            }

                            // 카운트다운 음성 (3초 이하)
                            if (soundEnabled && gameState.currentRound.getBreakTime() >= 3) {
                                // The countdown plays only for breaks of at least 3 seconds.
                                // Because the counter is decremented first, the keys heard are 3,
                                // 2, 1 and then 0.
                                if (gameState.breakTime <= 3 && countdownPlayer != null)
                                    countdownPlayer.playSound(gameState.breakTime);
                            }

                            if (gameState.breakTime == 1) {
                                sendCircuitCommands(CircuitStartActivity.this, gameState.loadRoundAt(1));

                            } else if (gameState.breakTime == 0) {

                                // 다음 동작으로 넘어가며 세트, 브레이크 타임 초기화
                                gameState.touchCount = 0;
                                gameState.elapsedTime = 0;
                                gameState.breakTime = gameState.currentRound.getBreakTime();

                                // The finished content's playerStats are added to extraStats
                                // before initPlayers resets them for the next content, so the
                                // saved record keeps every content's results.
                                gameState.advanceRound();
                                gameState.currentRound = gameState.loadCurrentRound();
                                gameState.extraStats.addAll(gameState.playerStats);

                                gameState.initPlayers(gameState.players);
                                gameState.stampEndTimes();

                                // Calls to runOnUiThread from this thread queue in order: the
                                // state change, the image reload, the adapter setup, then
                                // resumeSendThreads' init runnable.
                                runOnUiThread(createStateRunnable(0));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadGifImages();
                                    }

                                });

                                runOnUiThread(new CircuitAdapterRunnable(CircuitStartActivity.this));

                                resumeSendThreads(CircuitStartActivity.this);

                            }
                            break;

                        }
                        case 1: {
                            // 서킷 휴식 시작
                            if (gameState.sessionLength == gameState.session.getSetBreakTime()) {
                                pauseGame();
                                // 장비를 모두 멈춘다
                                stopAllDevices();

                                // 큐에 Flag 적용하여 추가
                                flushSendQueues();
                                gameState.stampMissingTimes();

                                runOnUiThread(createStateRunnable(1));

                                // 휴식시작 알림 사운드
                                playBreakSound(CircuitStartActivity.this);

                                sendSetCommands(CircuitStartActivity.this, gameState.loadRoundAt(1));

                            }

                            if (gameState.sessionLength > 0) {
                                gameState.sessionLength--;
                            }

                            // 카운트다운 음성 (3초 이하)
                            if (soundEnabled && gameState.session.getSetBreakTime() >= 3) {
                                if (gameState.sessionLength <= 3 && countdownPlayer != null)
                                    countdownPlayer.playSound(gameState.sessionLength);
                            }

                            if (gameState.sessionLength == 1) {
                                sendCircuitCommands(CircuitStartActivity.this, gameState.loadRoundAt(1));

                            } else if (gameState.sessionLength == 0) {

                                // 다음 세트로 넘어가며 세트, 브레이크 타임 초기화
                                gameState.touchCount = 0;
                                gameState.elapsedTime = 0;
                                gameState.breakTime = gameState.currentRound.getBreakTime();
                                gameState.sessionLength = gameState.session.getSetBreakTime();
                                gameState.roundNumber++;
                                gameState.advanceRound();
                                gameState.currentRound = gameState.loadCurrentRound();
                                gameState.extraStats.addAll(gameState.playerStats);
                                gameState.initPlayers(gameState.players);

                                gameState.stampEndTimes();

                                runOnUiThread(createStateRunnable(0));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadGifImages();
                                    }

                                });

                                runOnUiThread(new CircuitAdapterRunnable(CircuitStartActivity.this));

                                resumeSendThreads(CircuitStartActivity.this);

                            }
                            break;

                        }

                    }

                }

                // Posted on every tick, 100 times a second, not only on the one-second boundaries.
                runOnUiThread(updateProgressTask);

                // 마지막 종목이 끝났다면 결과를 저장하고 종료
                if (gameState.roundStatus() == 2) {
                    stopAllDevices();

                    SoundPool endPool = endSoundPool;
                    if (soundEnabled == true && endPool != null) {
                        endPool.play(endSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }

                    pauseGame();
                    flushSendQueues();

                    AppHelper.logInfo("CircuitStartActivity", "End game gamePlaySave : ");

                    // Stop SendThread
                    stopSendThreads();
                    timer.cancel();

                    gameState.endTime = new Date();
                    gameState.stampMissingTimes();
                    gameState.extraStats.addAll(gameState.playerStats);

                    // 게임 결과 저장 작업
                    AsyncTask<String, Integer, CircuitPlayTask.PlayResult> task = new CircuitPlayTask(context, new CircuitSaveCallback(CircuitStartActivity.this));
                    // Start and end dates are saved as 14-digit local timestamps in this pattern.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    PlayRecord record = new PlayRecord();
                    record.setContentId(0);
                    record.setCircuitId(gameState.session.getId());
                    record.setStartDate(format.format(gameState.startTime));
                    record.setEndDate(format.format(gameState.endTime));
                    record.setPlayerCount(gameState.players.size());
                    record.setTapCount(gameState.session.getMaxTapNo());
                    record.setGameMode("0");
                    record.setSensMode("0");
                    record.setSetCount(gameState.session.getSetCnt());
                    record.setSensitivity(gameState.currentRound.getSensitivity());
                    record.setExerEndType(gameState.session.getExerEndTp());
                    record.setExerTouchCount(gameState.session.getExerTouchCnt());
                    // The millisecond difference is cast to int before dividing, so 95,400 ms
                    // becomes 95 seconds.
                    record.setExerTime((int) (gameState.endTime.getTime() - gameState.startTime.getTime()) / 1000);
                    record.setBreakTime(gameState.session.getSetBreakTime());
                    record.setStartDelay(0);
                    record.setEndDelay(0);
                    record.setLightTime(0);
                    record.setTaps(gameState.tapSettings);
                    record.setPlayResults(gameState.extraStats);
                    record.addPlayDetails(gameState.records);
                    // The whole record goes to CircuitPlayTask as its only string argument, and
                    // CircuitSaveCallback receives the result.
                    task.execute(new String[]{record.toString()});

                    // finish() does not stop this method, so the mode "5" end signals below are
                    // still sent.
                    CircuitStartActivity.this.finish();
                    // 터치 종료 신호 전달
                    if (gameState.currentRound.getGameMode().equals("5")) {
                        TouchLightCount tlc = gameState.playerStats.get(0).countInfos;
                        // tcIndex moves across devices2 in order through all seven counts. With
                        // touchLight1Count 2 and touchLight2Count 1, devices 0 and 1 get
                        // "1B610001A5" and device 2 gets "1B610002A5". devices2 must hold at least
                        // the sum of the counts.
                        int tcIndex = 0;
                        for (int tc = 0; tc < tlc.touchLight1Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610001A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight2Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610002A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight3Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610003A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight4Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610004A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight5Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610005A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight6Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610006A5");
                        }
                        for (int tc = 0; tc < tlc.touchLight7Count; tc++) {
                            sendToDevice(devices2.get(tcIndex++), "1B610007A5");
                        }
                    }
                }
            }
        });

        // New threads are created on every start or resume, one per player or a single one in mode
        // "7". The old, interrupted ones are dropped from the list first.
        if (stopped == false) {
            timer.schedule(gameTimerTask, 0L, 10);

            // 새로운 sendthread 객체
            sendThreads.clear();

            int thread_cnt = gameState.players.size();
            if ("7".equals(gameState.currentRound.getGameMode())) {
                thread_cnt = 1;
            }
            for (int i = 0; i < thread_cnt; i++) {
                SendThread bst = new SendThread(i, !gameState.currentRound.enabled);
                bst.start();
                sendThreads.add(bst);
            }
        }
    }

    public final void stopAllDevices() {
        // Both helpers loop over devices2, which is set only by onActivityResult, gameStartReady
        // or sendCircuitCommands.
        for (BluetoothDevice blue_device : devices2) {
            sendToDevice(blue_device, "1B59");
        }
    }

    public final void resetAllDevices() {
        for (BluetoothDevice blue_device : devices2) {
            // Sends the same command that mode "3" sends to one player's block of devices in
            // onDataReceived.
            sendToDevice(blue_device, "1B61000000");
        }
    }

    // 명령 메시지를 서비스를 통해 기기로 보낸다
    public void sendToDevice(BluetoothDevice device, String data) {
        try {
            // The SendThreads and the timer task also call this. Any exception from the binder, a
            // null binder included, becomes a toast instead of reaching the caller.
            serviceBinder.sendCommand(device, data);
        } catch (Exception e) {
            ToastUtils.showCenteredMessage(this, "\uc810\ub4f1\uc5d0\ub7ec.", Toast.LENGTH_SHORT);
        }
    }

    public final Runnable createStateRunnable(int state) {
        // The timer posts these with status 0, 1 or 3 to update the screen for that phase.
        return new StateRunnable(this, state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopped is set first, so broadcasts that are still queued and any later startGameTimer
        // do nothing. The receiver registered in initData is then removed.
        stopped = true;
        stopSendThreads();
        timer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
}
