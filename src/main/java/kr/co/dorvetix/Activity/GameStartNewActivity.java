/*
 * Runs one timed tap-light training session: it builds a TapGame from the shared ActivityStack
 * config, binds the proximity BLE service and opens GameTimerActivity, whose result (request 3)
 * checks the device count and calls startGame. startGame schedules a 10 ms TimerTask on
 * mGameTimer, which counts play seconds, runs breaks, advances rounds and at game over saves a
 * PlayRecord. It also starts SendThreads, one per player or a single one in mode 7, that send
 * light commands to the devices. commandReceiver turns device responses into TapRecords and sets
 * sendFlag when a player's step is done. my_Game, sendThreads, their queues and mConnectedDevices3
 * are shared by the UI thread, the timer thread and the send threads.
 */
package kr.co.dorvetix.Activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import d.j.a.a.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import app.ui.listeners.BleDeviceActivity;
import app.ui.listeners.SoundLoadCompleteListener;
import app.ui.listeners.GameStartSoundFxListener;
import app.ui.listeners.GameStartBgmListener;
import app.ui.listeners.GameEndSoundListener;
import app.ui.listeners.NextRoundRunnable;
import app.ui.listeners.SaveDataListener;
import app.util.ObjectHashSet;
import app.util.SoundPlayer;
import app.util.GameUtils;
import app.util.ToastUtils;
import app.ui.adapter.TouchResultAdapter;
import app.ui.adapter.TouchResultListAdapter;
import app.ui.adapter.TrainingResultAdapter;
import app.ui.adapter.ProximityDeviceAdapter;
import app.fragments.ProximityAlertDialog;
import app.tap.TapGame;
import app.tap.TapRecord;
import app.tap.TapEvent;
import app.model.ActivityStack;
import app.model.PlayRecord;
import app.model.TouchLightCount;
import app.model.TapSetting;
import app.model.TapSensitivity;
import app.settings.AppPreferences;
import app.network.task.CertificationCallback;
import app.ble.BleUuids;
import app.service.BleService;

/**
 * Activity for the running game. Besides the lifecycle and BLE callbacks it handles clicks on the
 * play/pause image and the manual touch button, both wired in onCreate.
 */
public class GameStartNewActivity extends BleDeviceActivity implements View.OnClickListener {

    public static final int INITIAL_GAME_CONTEXT = 0;

    // UI views
    public ArcProgress mArcProgress;
    public TextView mPlayTime, mBreakTime, mSetCnt, mTimeElapsed, mGameTitle, mSetCount, mRemainTime;
    public TextView mSetNumber;
    public Button mManualTouchButton;
    public ImageView mPlayPauseButton;
    public TextView mBreakTimeTextCenter;
    public LinearLayout mSetCountLayout;
    public RecyclerView mPlayerRv;
    public TrainingResultAdapter mUserListAdapter;
    public TouchResultAdapter mUserTouchListAdapter;
    public TouchResultListAdapter mUserGridTouchListAdapter;

    // Audio playback
    public SoundPool mBgmSound;
    /**
     * Each pool holds one sound loaded in onStart: break, touch, miss-touch and end.
     * mCountdownSound is driven through mSoundLoader.
     */
    public SoundPool mEffectSound;
    public SoundPool mRewardSound;
    public SoundPool mGoSound;
    public SoundPool mCountdownSound;

    /**
     * Wraps mCountdownSound. Keys 0 to 3 are loaded in onStart and played by the break countdown
     * in the timer task.
     */
    public SoundPlayer mSoundLoader;

    /**
     * The play calls read these ids, but none of this class's own methods assign them. mGoSoundId
     * starts at 0.
     */
    public int mBgmSoundId;
    public int mEffectSoundId;
    public int mCountdownSoundId;
    public int mGoSoundId = 0;

    /**
     * Filled from getConnectedDevices on GAME_REDY and again on the request 3 result. Device i is
     * addressed by tapNo i+1 in events. Mode 3 treats it as consecutive blocks of getTapCount
     * devices per player. It stays null until one of those two paths runs.
     */
    public List<BluetoothDevice> mConnectedDevices3;

    /**
     * One timer for the whole activity. Pausing cancels only the task, so startGame can schedule
     * again on it. Timer.cancel is permanent, and scheduling on a cancelled Timer throws
     * IllegalStateException, so it is cancelled only when the game ends or the activity closes.
     */
    public final Timer mGameTimer = new Timer();
    /**
     * Counts 10 ms timer ticks. It is reset to 0 only when the game first starts, so a resumed
     * game keeps its place within the current second.
     */
    public int counter = 0;
    /**
     * Index in this list equals the player index that the receiver reads from a response. In mode
     * 7 there is one thread at index 0. startGame clears and refills it.
     */
    public ArrayList<SendThread> sendThreads = new ArrayList<>();

    @Override
    public void initViews(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_training);

        // Keeps the display awake for the whole session, since the player interacts with the
        // devices and not the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The handler installed before CrashHandler. The crash path delegates to it, and onDestroy
     * puts it back.
     */
    public Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Process-wide handler installed in onCreate. On any uncaught exception it records the game
     * counters and each send thread's event queue as Crashlytics custom keys, then hands the crash
     * to the previous handler and ends the process.
     */
    public class CrashHandler implements Thread.UncaughtExceptionHandler
    {
        public CrashHandler() {}

        @Override
        public void uncaughtException(Thread t, Throwable ex)
        {
            try {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                // Records the game counters at the time of the crash. The 'breakTime' key carries
                // the game's breakTime, which the timer task uses as the break countdown.
                crashlytics.setCustomKey("2.GameStartNew.gamePlayData","{ 'currSetCnt' : "+ my_Game.roundNumber +", 'lastTouchCnt' : "+ my_Game.touchCount +", 'playTime' : " + my_Game.elapsedTime + ", 'breakTime' : " + my_Game.breakTime +", 'circuitSetBreakTime' : "+ my_Game.sessionLength +", 'currCircuitSeq' : "+ my_Game.roundIndex +"}");
                // Each thread's queue is dumped with toString and split into numbered keys, so a
                // long queue fits in several keys instead of one oversized value.
                for(int iCount=0; iCount < sendThreads.size(); iCount++){
                    SendThread mySendClass = sendThreads.get(iCount);
                    String logString = mySendClass.queue.toString();

                    int MaxLogNum = 1000; // 한번에 넣을 로그의 최대 바이트 수
                    // Example: a 2,500-byte dump gives len 2 and lefts 500, so the loop writes
                    // keys _log0 and _log1 with 1,000 bytes each and _log2 with the last 500. The
                    // offset grows by MaxLogNum per chunk.
                    final int len = logString.getBytes().length / MaxLogNum;
                    final int lefts = logString.getBytes().length % MaxLogNum;
                    byte[] byteLog = logString.getBytes();
                    int startnum = 0;
                    for (int forCount = 0; forCount < len + 1; forCount++) {
                        int setNum;
                        if (forCount == len) {
                            setNum = lefts;
                        } else {
                            setNum = MaxLogNum;
                        }
                        String splitLogString = new String(byteLog, startnum, setNum);
                        crashlytics.setCustomKey("3.GameStartNew.Thread" + iCount + "_log" + forCount, splitLogString);
                        startnum = startnum += MaxLogNum;
                    }
                }
            }catch (Exception e){
                // Any failure while writing the keys is only printed, so the crash still reaches
                // the previous handler below.
                e.printStackTrace();
            }
            // The previous handler gets the original thread and throwable first. The process is
            // then killed and the VM exited, so the activity never continues after a crash.
            mDefaultHandler.uncaughtException(t,ex);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(-1);
        }
    }

    /**
     * Stops the send loops and the current timer task, but leaves mGameTimer usable so startGame
     * can schedule a fresh task. Threads already interrupted are skipped. Calling this with no
     * task is harmless because of the null check.
     */
    public final void stopTimerTask() {

        if (sendThreads.size() > 0) {
            Iterator it = sendThreads.iterator();
            while (it.hasNext()) {
                SendThread sendThread = (SendThread) it.next();
                if (!sendThread.isInterrupted()) {
                    AppHelper.logInfo("GameStartNewActivity", "SendThread Stop : " + sendThread.getName());
                    sendThread.interrupt();
                }
            }
        }

        if (timerTask != null) {
            AppHelper.logInfo("GameStartNewActivity", "stopTimerTask() : timerTask.cancel() ");
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Worker thread for one player, or for all players in mode 7. About every 10 ms it polls the
     * game's finish status. While playing it sends the next batch of light commands whenever
     * sendFlag is set. It keeps the sent events in queue until the receiver marks them or they are
     * closed.
     */
    public class SendThread extends Thread {
        public int player_index = 0;
        public int countNumber = 0;
        public int remainQueueCnt = 0;
        /**
         * Volatile because the receiver, the manual button and the thread itself all write it,
         * while only this thread's loop consumes it.
         */
        public volatile boolean sendFlag;
        /**
         * Events sent to devices and not yet archived. The receiver matches responses against it,
         * and fullEvent swaps it for a new empty list.
         */
        public ArrayList<TapEvent> queue;
        /**
         * Index keys of hit taps reported by the receiver in mode 5. Both sides lock on the list
         * itself, and nextEvents consumes it before it is cleared.
         */
        public ArrayList<Integer> backHitTapNoList = new ArrayList<Integer>();

        public SendThread(int player_index, boolean sendFlag) {
            this.player_index = player_index;
            this.sendFlag = sendFlag;
            this.queue = new ArrayList<>();
        }

        // Marks every event still waiting for a response as failed
        public void tapRecord(){
                Iterator<TapEvent> it = queue.iterator();
                while (((Iterator) it).hasNext()) {
                    TapEvent item = it.next();
                    if ("N".equals(item.updateYn)) {
                        item.updateYn = "Y";
                        item.successYn = "F";
                        item.markResponse();
                        item.computeReactTime();
                    }
                }
        }

        @Override
        public void run() {
            // The loop ends only through interruption, either from stopTimerTask or from the
            // thread itself at game over.
            while (!isInterrupted()) {

                if (GameStartNewActivity.this.my_Game != null) {
                    int gameFinish = GameStartNewActivity.this.my_Game.finishStatus();
                    switch (gameFinish) {
                        case(0):
                            // Status 0 is play. The flag is cleared before anything is sent, so
                            // each grant produces at most one batch. If recordPlayerTime returns
                            // false, nothing is sent until someone sets the flag again.
                            if (sendFlag) {
                                sendFlag = false;

                            if (my_Game.recordPlayerTime(player_index)) {

                                ArrayList<TapEvent> queue;
                                // The lock matches the receiver's synchronized add. Clearing
                                // inside the same block means a hit is handed to nextEvents
                                // exactly once, and none can slip in between the read and the
                                // clear.
                                synchronized (this.backHitTapNoList) {
                                    queue = my_Game.nextEvents(player_index, this.queue, this.backHitTapNoList, mProximityService);
                                    this.backHitTapNoList.clear();
                                }

                                if (queue.size() > 0) {

                                    String goal_color = null;
                                    String startDelay = null;
                                    String stepIndex = null;
                                    String tapIndex = null;
                                    String autoEnd = null;

                                    BluetoothDevice device;
                                    if (queue.size() > 0) {
                                        // In mode 7, when the batch covers fewer taps than there
                                        // are connected devices, every device without a new event
                                        // gets the off command first. Example: with four devices
                                        // and events on taps 2 and 4, devices 1 and 3 are turned
                                        // off.
                                        if (("7".equals(my_Game.currentRound.getGameMode()))) {
                                            //감지된 터치 외 다 소등후 추가수행
                                            if (queue.size() < mConnectedDevices3.size()) {
                                                boolean[] existArray = new boolean[mConnectedDevices3.size()];
                                                for (TapEvent item : queue) {
                                                    existArray[item.tapNo - 1] = true;
                                                }
                                                int onCount = 0;
                                                for (BluetoothDevice dev : mConnectedDevices3) {
                                                    if (!existArray[onCount]) {
                                                        String offCommand = "1B61000000";

                                                        try {
                                                            mProximityService.sendCommand(dev, offCommand);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    onCount++;
                                                }
                                            }
                                            //소등 끝
                                        }

                                        for (final TapEvent item : queue) {


                                            // tapNo is 1-based, so tap 1 is the first connected
                                            // device.
                                            device = GameStartNewActivity.this.mConnectedDevices3.get(item.tapNo - 1);

                                            // The index key goes out as four hex digits, for
                                            // example 300 becomes 012C. The receiver rebuilds it
                                            // by joining response fields 6 and 7 and parsing them
                                            // as hex.
                                            String indexkeyHex = String.format("%04X", item.indexKey);

                                            goal_color = GameUtils.padZero(item.color);
                                            // Mixed bases are on purpose: light time and step are
                                            // hex, tap and player are decimal. For example, light
                                            // time 10 is sent as 0A. The receiver parses the step
                                            // as hex and the player as decimal to match.
                                            startDelay = String.format("%02X", my_Game.currentRound.getLightTime());
                                            String playerIndex = String.format("%02d", item.playerIndex);

                                            stepIndex = String.format("%02X", item.stepSeq);
                                            tapIndex = String.format("%02d", item.tapNo);
                                            // A device gets 01 for both autoEnd and sensor_time
                                            // when the event's objYn is N, and 00 otherwise. The
                                            // receiver ignores responses whose autoEnd field is
                                            // 01.
                                            autoEnd = "N".equals(item.objYn) ? "01" : "00";

                                            String sensor_time = "00";
                                            String cmdString = "";

                                            sensor_time = "N".equals(item.objYn) ? "01" : "00";

                                            // Field order: fixed prefix, start delay, padded
                                            // color, a 00 byte, sensor time, index key, tap, step,
                                            // player, autoEnd.
                                            cmdString = "1B53" + startDelay + goal_color + "00" + sensor_time + indexkeyHex + tapIndex + stepIndex + playerIndex + autoEnd;

                                            String message = cmdString;
                                            try {
                                                // A failed send for one device is swallowed, so the
                                                // rest of the batch is still sent.
                                                GameStartNewActivity.this.mProximityService.sendCommand(device, message);

                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    // After sending, mode 5 hands the batch to revertEvents. In
                                    // mode 7 with competition type 1, the batch size is stored in
                                    // remainQueueCnt, which the receiver counts down to find when
                                    // the step is complete.
                                    if ("5".equals(GameStartNewActivity.this.my_Game.currentRound.getGameMode())) {
                                        my_Game.revertEvents(queue);
                                    }else if("7".equals(my_Game.currentRound.getGameMode())){
                                        if("1".equals(my_Game.currentRound.getCompetitionType())) {
                                            this.remainQueueCnt = queue.size();
                                        }
                                    }
                                    // Each new batch resets the player's timer display and the
                                    // 100-pass counter, and adds one to the player's retry count,
                                    // shown through the adapter refresh below.
                                    GameStartNewActivity.this.my_Game.playerStats.get(this.player_index).avgTime = 0.0F;
                                    this.countNumber =  0;
                                    GameStartNewActivity.this.my_Game.playerStats.get(this.player_index).retries++;

                                    GameStartNewActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The adapter chosen here follows the same mode rule
                                            // as onCreate: mode 5 uses the touch adapter, modes 7
                                            // and 8 the grid adapter, any other mode the list
                                            // adapter.
                                            RecyclerView.Adapter adapter = (GameStartNewActivity.this.my_Game.currentRound.getGameMode().equals("5")) ? GameStartNewActivity.this.mUserTouchListAdapter : (!GameStartNewActivity.this.my_Game.currentRound.getGameMode().equals("7") && !"8".equals(GameStartNewActivity.this.my_Game.currentRound.getGameMode())) ? GameStartNewActivity.this.mUserListAdapter : GameStartNewActivity.this.mUserGridTouchListAdapter;
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                            // This runs on every pass of status 0, and a pass sleeps 10 ms, so
                            // avgTime goes up by about 1 each second. After 250 passes it reads 2.
                            if (++this.countNumber % 100 == 0) {
                                GameStartNewActivity.this.my_Game.playerStats.get(this.player_index).avgTime += 1.0F;

                                GameStartNewActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        RecyclerView.Adapter adapter = (GameStartNewActivity.this.my_Game.currentRound.getGameMode().equals("5")) ? GameStartNewActivity.this.mUserTouchListAdapter : (!GameStartNewActivity.this.my_Game.currentRound.getGameMode().equals("7") && !"8".equals(GameStartNewActivity.this.my_Game.currentRound.getGameMode())) ? GameStartNewActivity.this.mUserListAdapter : GameStartNewActivity.this.mUserGridTouchListAdapter;
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            break;
                        // Status 1 is a break. In rounds without manual touch the flag is raised
                        // here, so the first batch of the next round goes out as soon as the
                        // status returns to 0.
                        case(1) :
                            if(!GameStartNewActivity.this.my_Game.currentRound.enabled){
                                sendFlag = true;
                            }
                            break;
                        case(2) :
                            // Status 2 is game over, and this thread ends itself. Its events still
                            // waiting are closed first, as pauseSendThreads skips an ended thread.
                            tapRecord();
                            interrupt();
                            break;
                        default :
                            break;

                    }

                }
                try {
                    // An interrupt during sleep throws and clears the interrupted flag.
                    // Re-interrupting in the catch restores it, so the while test ends the loop.
                    Thread.sleep(10L);
                    continue;
                } catch (InterruptedException localInterruptedException) {
                    interrupt();
                }
            }
        }
    }

    /**
     * Posted to the UI thread on every 10 ms timer tick. It switches the arc and labels between
     * the break view and the play view.
     */
    public final Runnable updateUiRunnable = new Runnable() {
        public void run() {
            if (null != GameStartNewActivity.this.my_Game) {
                // During a break the arc shows the remaining break seconds (the game's breakTime) out
                // of the round's break time.
                if (GameStartNewActivity.this.my_Game.finishStatus() == 1) {
                    GameStartNewActivity.this.mArcProgress.setUnfinishedStrokeColor(Color.rgb(255, 255, 255));
                    GameStartNewActivity.this.mArcProgress.setFinishedStrokeColor(Color.rgb(90, 90, 90));
                    GameStartNewActivity.this.mArcProgress.setMax(GameStartNewActivity.this.my_Game.currentRound.getBreakTime());
                    GameStartNewActivity.this.mSetCountLayout.setVisibility(View.GONE);
                    GameStartNewActivity.this.mPlayPauseButton.setVisibility(View.GONE);
                    GameStartNewActivity.this.mBreakTimeTextCenter.setVisibility(View.VISIBLE);
                    GameStartNewActivity.this.mRemainTime.setText(String.valueOf(GameStartNewActivity.this.my_Game.breakTime));
                    GameStartNewActivity.this.mArcProgress.setProgress(GameStartNewActivity.this.my_Game.breakTime);
                } else {
                    // Play view. The arc's maximum comes from updateProgressMax, and its value is
                    // the elapsed seconds for end types 1 and 3, or the touch count otherwise, so
                    // value and maximum always use the same unit.
                    GameStartNewActivity.this.mArcProgress.setUnfinishedStrokeColor(-10855846);
                    GameStartNewActivity.this.mArcProgress.setFinishedStrokeColor(-13655308);
                    GameStartNewActivity.this.updateProgressMax();
                    GameStartNewActivity.this.updateSetText();
                    GameStartNewActivity.this.mSetCountLayout.setVisibility(View.VISIBLE);
                    GameStartNewActivity.this.mPlayPauseButton.setVisibility(View.VISIBLE);
                    GameStartNewActivity.this.mBreakTimeTextCenter.setVisibility(View.GONE);
                    GameStartNewActivity.this.mRemainTime.setText(String.valueOf(GameStartNewActivity.this.my_Game.elapsedTime));
                    if ("1".equals(GameStartNewActivity.this.my_Game.currentRound.getExerEndType()) | "3".equals(GameStartNewActivity.this.my_Game.currentRound.getExerEndType())) {
                        GameStartNewActivity.this.mArcProgress.setProgress(GameStartNewActivity.this.my_Game.elapsedTime);
                    } else {
                        GameStartNewActivity.this.mArcProgress.setProgress(GameStartNewActivity.this.my_Game.touchCount);
                    }
                }
            }

        }
    };


    public final void updateSetText() {
        // Both labels show the round number over getSetCount, which also fills the set-count
        // text in onCreate.
        String nowSetNumber = this.my_Game.roundNumber + "/" + this.my_Game.currentRound.getSetCount();
        String nowSetCount = this.my_Game.roundNumber + "/" + this.my_Game.currentRound.getSetCount();
        this.mSetNumber.setText(nowSetNumber);
        this.mSetCount.setText(nowSetCount);
    }

    /**
     * End types 1 and 3 measure the arc in play seconds, and every other type in touches. Example:
     * an end type 2 round with 50 touches gets a maximum of 50.
     */
    public final void updateProgressMax() {
        if ("1".equals(this.my_Game.currentRound.getExerEndType()) | "3".equals(this.my_Game.currentRound.getExerEndType())) {
            this.mArcProgress.setMax(this.my_Game.currentRound.getExerTime());

        } else {
            this.mArcProgress.setMax(this.my_Game.currentRound.getExerTouchCount());

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The base class calls initViews and initData, which set the layout and register the
        // receiver. The findViewById calls below depend on that layout being set.
        super.onCreate(savedInstanceState);

        this.context = this;
        ActivityStack stack = ActivityStack.getInstance();
        // The game is built from the config held by the ActivityStack singleton.
        my_Game = new TapGame(stack.gameConfig);
        // The assignment inside the argument sets players to the round's extraItems before
        // initPlayers reads them.
        my_Game.initPlayers(my_Game.players = my_Game.currentRound.extraItems);

        // The previous handler is saved before CrashHandler replaces it, so the crash path and
        // onDestroy both have it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 기존 핸들러를 받아옴

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        mArcProgress = findViewById(R.id.arc_progress);
        // UI references
        mTimeElapsed = findViewById(R.id.time); // 타원의 텍스트

        mRemainTime = findViewById(R.id.total_time); // 총 터치수, 남은 터치수


        mPlayerRv = findViewById(R.id.player_in_training_RV);
        mGameTitle = findViewById(R.id.gameName); // 제목 텍스트
        mPlayTime = findViewById(R.id.playTime); // 플레이 타임 텍스트
        mBreakTime = findViewById(R.id.breakTime); // 브레이크 타임 텍스트
        mSetCnt = findViewById(R.id.setCnt); // 세트 횟수 텍스트

        mSetNumber = findViewById(R.id.set_num); // 세트 넘버 텍스트
        mSetCount = findViewById(R.id.set_count); // 세트 카운트 텍스트

        mSetCountLayout = findViewById(R.id.innerSetLyt);
        mManualTouchButton = findViewById(R.id.manual_send); // 강제
        mManualTouchButton.setOnClickListener(this);
        mBreakTimeTextCenter = findViewById(R.id.breakCenterTxt);

        mPlayPauseButton = findViewById(R.id.stopAndsStart); // 일시정지버튼
        mPlayPauseButton.setOnClickListener(this);
        mPlayerRv.setLayoutManager(new LinearLayoutManager(this.context));

        // 소리관련
        boolean isVoiceFeedback = AppPreferences.getInstance().isVoiceFeedback(this.context);

        // Voice feedback gates every sound play in the receiver and the timer. onStart reads it
        // again.
        this.soundEnable = isVoiceFeedback;

        if (this.my_Game != null && this.my_Game.players != null) {

            mPlayTime.setText(String.valueOf(my_Game.currentRound.getExerTime()));
            mGameTitle.setText(this.my_Game.currentRound.getTitle());
            mBreakTime.setText(String.valueOf(this.my_Game.currentRound.getBreakTime()));
            mSetCnt.setText(String.valueOf(this.my_Game.currentRound.getSetCount()));

            updateSetText();
            updateProgressMax();


            // The ring text shows a formatted duration for time-based end types and a hit count
            // for the rest, using the same split as updateProgressMax.
            if ("1".equals(my_Game.currentRound.getExerEndType()) | "3".equals(my_Game.currentRound.getExerEndType())) {
                mTimeElapsed.setText(GameUtils.formatDuration(my_Game.currentRound.getExerTime()));
            } else {
                mTimeElapsed.setText(GameUtils.formatHitCount(my_Game.currentRound.getExerTouchCount()));
            }
            // 강제터치 버튼

            if (this.my_Game.currentRound.enabled)

                this.mManualTouchButton.setVisibility(View.VISIBLE);

            // Each adapter wraps the game's playerStats list, so the notifyDataSetChanged calls
            // elsewhere are enough to show changed stats.
            RecyclerView.Adapter adapter = null;
            if ("5".equals(this.my_Game.currentRound.getGameMode())) {

                this.mUserTouchListAdapter = new TouchResultAdapter(this, R.layout.in_training_touch_recyclerview, (ArrayList) this.my_Game.playerStats);
                adapter = this.mUserTouchListAdapter;

            } else if ("7".equals(this.my_Game.currentRound.getGameMode()) || "8".equals(this.my_Game.currentRound.getGameMode())) {

                this.mUserGridTouchListAdapter = new TouchResultListAdapter(this, R.layout.in_training_touch_recyclerview, (ArrayList) this.my_Game.playerStats);
                adapter = this.mUserGridTouchListAdapter;

            } else {

                this.mUserListAdapter = new TrainingResultAdapter(this, R.layout.in_training_recyclerview, (ArrayList) this.my_Game.playerStats);
                adapter = this.mUserListAdapter;
            }

            this.mPlayerRv.setAdapter(adapter);


        }

        // The round must have a target for its end type. Type 1 needs a time, type 2 needs a touch
        // count, and any other type needs at least one of them. For example, type 3 with time 0
        // and 5 touches passes. Otherwise a toast is shown and the activity finishes.
        if ("1".equals(this.my_Game.currentRound.getExerEndType())) {
            if (this.my_Game.currentRound.getExerTime() > 0) {

            } else {
                Toast.makeText(this, this.getResources().getString(R.string.game_time_zero), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if ("2".equals(this.my_Game.currentRound.getExerEndType())) {
            if (this.my_Game.currentRound.getExerTouchCount() > 0) {


            } else {
                Toast.makeText(this, this.getResources().getString(R.string.game_Touch_zero), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (this.my_Game.currentRound.getExerTime() > 0 || this.my_Game.currentRound.getExerTouchCount() > 0) {

        } else {
            Toast.makeText(this, this.getResources().getString(R.string.game_time_touch_zero), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ActivityExitHelper.exitApp();
        releaseSounds();
        this.mBgmSound = null;
        this.mEffectSound = null;
        this.mRewardSound = null;
        this.mGoSound = null;
        this.mCountdownSound = null;
        this.mSoundLoader = null;
        sendStopCommand();

        stopTimerTask();
        mGameTimer.cancel();

        finish();
    }

    @Override
    public void onDestroy() {
        // Repeats the stop and release steps because the activity can also be destroyed without
        // the back button.
        super.onDestroy();

        stopTimerTask();
        mGameTimer.cancel();
        // The saved handler goes back only if CrashHandler is still the default, so a handler
        // installed later by other code is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
        releaseSounds();

        this.mBgmSound = null;
        this.mEffectSound = null;
        this.mRewardSound = null;
        this.mGoSound = null;
        this.mCountdownSound = null;
        this.mSoundLoader = null;

        // This unregisters the receiver that initData registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.commandReceiver);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View paramView) {
        int i = paramView.getId();
        if (i == R.id.stopAndsStart) {
            boolean bln1;
            // Compares the current icon's bitmap with the pause icon's bitmap using equals. A
            // match means the game is running and this click pauses it.
            Drawable d = mPlayPauseButton.getDrawable();
            Drawable d1 = getResources().getDrawable(R.drawable.pause_ico);
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap b = bd.getBitmap();
            BitmapDrawable bd1 = (BitmapDrawable) d1;
            Bitmap b1 = bd1.getBitmap();
            bln1 = b.equals(b1);
            if (bln1) {
                // Pause: waiting events are closed as missed, the lights go off, queues are
                // archived into records, and the threads and task stop. The next click calls
                // startGame, which creates new threads and a new task on the same timer.
                pauseSendThreads();
                sendLedOffAll();
                fullEvent();
                stopTimerTask();
                this.mPlayPauseButton.setImageResource(R.drawable.play_ic);
            } else {
                startGame();
                this.mPlayPauseButton.setImageResource(R.drawable.pause_ico);
            }
        } else if (i == R.id.manual_send) {
            // Manual touch acts only in rounds that allow it and only while the status is play.
            // Every light goes off, and each live thread closes its waiting events and gets
            // sendFlag set, so it sends the next batch on its next pass.
            if (this.my_Game.currentRound.enabled && this.my_Game.finishStatus() == 0) {
                //강제터치
                sendLedOffAll();
                if (sendThreads.size() > 0) {
                    Iterator it = sendThreads.iterator();
                    while (it.hasNext()) {
                        GameStartNewActivity.SendThread sendThread = (GameStartNewActivity.SendThread) it.next();
                        if (!sendThread.isInterrupted()) {
                            sendThread.tapRecord();
                            AppHelper.logInfo("GameStartNewActivity", "Manual Send : " + sendThread.getName());
                            sendThread.sendFlag = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Current voice feedback setting, read in onCreate and onStart.
     */
    public boolean soundEnable = false;
    /**
     * Set when the BLE service binds. Every device command goes through it.
     */
    public ProximityService.ProximityBinder mProximityService;
    /**
     * Created in onServiceBound. The device callbacks only refresh its rows when it exists.
     */
    public ProximityDeviceAdapter mDeviceListAdapter;

    @Override
    public void onStart() {
        super.onStart();

        boolean bln1 = AppPreferences.getInstance().isVoiceFeedback(this.context);
        this.soundEnable = bln1;

        releaseSounds();
        AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // All pools share the media and sonification attributes. Each allows eight streams, except
        // the countdown pool, which allows three.
        this.mBgmSound = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        this.mEffectSound = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        this.mRewardSound = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        this.mGoSound = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        this.mCountdownSound = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(3).build();

        this.mBgmSound.load(this.context, R.raw.breaksound, 1);
        this.mBgmSound.setOnLoadCompleteListener(new SoundLoadCompleteListener(this));
        this.mEffectSound.load(this.context, R.raw.touchsound, 1);
        this.mEffectSound.setOnLoadCompleteListener(new GameStartSoundFxListener(this));
        this.mRewardSound.load(this.context, R.raw.misstouch2, 1);
        this.mRewardSound.setOnLoadCompleteListener(new GameStartBgmListener(this));
        this.mGoSound.load(this.context, R.raw.end, 1);
        this.mGoSound.setOnLoadCompleteListener(new GameEndSoundListener(this));
        // Key 0 is go and keys 1 to 3 are one to three, so a break second value can be passed
        // straight to playSound.
        this.mSoundLoader = new SoundPlayer(this, this.mCountdownSound);
        this.mSoundLoader.loadSound(0, R.raw.start_go);
        this.mSoundLoader.loadSound(1, R.raw.start_one);
        this.mSoundLoader.loadSound(2, R.raw.start_two);
        this.mSoundLoader.loadSound(3, R.raw.start_three);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases each non-null pool. The fields keep their values, so callers null them afterwards.
     */
    private void releaseSounds() {
        SoundPool[] pools = {mBgmSound, mEffectSound, mRewardSound, mGoSound, mCountdownSound};
        for (SoundPool pool : pools) {
            if (pool != null) {
                pool.release();
            }
        }
    }

    /**
     * Registered on LocalBroadcastManager, which delivers on the main thread, so this code runs on
     * the UI thread alongside the click handlers. The battery and alarm branches only read their
     * extras.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            final BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
            if ("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL".equals(action)) {
                intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", 0);
            } else if ("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED".equals(action)) {
                intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ALARM_STATE", false);
            } else if ("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL".equals(action)) {
                final String receivedData = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.DATARECEIVED_MSG");
                int msgStartIdx = receivedData.indexOf("") + 1;
                String splitedDataString = receivedData.substring(msgStartIdx);

                // The response is a dash-separated list of fields, and field 1 is the response
                // code.
                String[] dataReceiveArry = splitedDataString.split("-");
                String jubo = dataReceiveArry[1];

                // Responses are dropped once the F1 stop has run or before startGame has created
                // any threads, because the code below indexes sendThreads.
                if (stopProcessRunned || sendThreads.size() == 0) {
                    return;
                }

                // Codes 54 and 55 are tap results. Of the other codes only F1 is handled: it stops
                // the devices and the timer, marks the stop so startGame and later responses do
                // nothing, and closes the activity.
                if (!"54".equals(jubo) && !"55".equals(jubo)) {
                    if (jubo.equals("F1")) {
                        //stop
                        sendStopCommand();
                        Toast.makeText(GameStartNewActivity.this, "게임 단말기기 비정상 작동 에러", Toast.LENGTH_SHORT).show();
                        stopTimerTask();
                        mGameTimer.cancel();

                        stopProcessRunned = true;
                        finish();
                    }
                } else {

                    // Rebuilds the values SendThread encoded. Example: fields 01 and 2C give index
                    // key 300, field 9 is the step in hex, and field 10 is the player in decimal.
                    int tapIndexKey = Integer.parseInt(dataReceiveArry[6] + dataReceiveArry[7], 16);
                    int player_index = Integer.parseInt(dataReceiveArry[10]);
                    int stepSeq = Integer.parseInt(dataReceiveArry[9], 16);
                    String tapNo = dataReceiveArry[8];
                    String autoEndYn = dataReceiveArry[11];

                    TapRecord tap = new TapRecord();
                    tap.indexKey = tapIndexKey;
                    tap.stepSeq = stepSeq;
                    tap.playerIndex = player_index;
                    tap.tapNo = tapNo;

                    // A 54 code becomes a success record, and a 55 code becomes a miss.
                    if ("54".equals(jubo)) {
                        tap.successYn = "Y";
                    } else {
                        tap.successYn = "N";
                    }

                    AppHelper.logInfo("GameStartNewActivity", "rcvTapInfo : " + tap.toString());

                    // A response is applied only while the game is in play, and not when its
                    // autoEnd field is 01.
                    if (my_Game.finishStatus() == 0 && !"01".equals(autoEndYn)) {
                            // mode 7 keeps all events in the first thread's queue
                            int queueIndex = "7".equals(my_Game.currentRound.getGameMode()) ? 0 : player_index;

                            // Everything below runs only when applyEvent accepts the record
                            // against the chosen queue.
                            if (my_Game.applyEvent(tap, sendThreads.get(queueIndex).queue)) {

                                // Misses (55) play on the miss-touch pool and hits on the touch
                                // pool, both only when sound is on and the pool has not been
                                // released.
                                if (soundEnable) {
                                    if ("55".equals(jubo)) {
                                        if (null != mRewardSound) {
                                            mRewardSound.play(mCountdownSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                                        }
                                    } else if (null != mEffectSound) {
                                        mEffectSound.play(mEffectSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                                    }
                                }

                                // In mode 5 the hit's index key goes to that player's thread,
                                // which passes it to nextEvents on its next send.
                                if ("5".equals(GameStartNewActivity.this.my_Game.currentRound.getGameMode())) {
                                    ArrayList<Integer> hitList = sendThreads.get(player_index).backHitTapNoList;
                                    synchronized (hitList) {
                                        hitList.add(tapIndexKey);
                                    }


                                }

                                // The next step starts automatically only in rounds without manual
                                // touch. Otherwise the manual button advances the game.
                                if (!my_Game.currentRound.enabled) {

                                    RecyclerView.Adapter adapter;
                                    // Mode 7 uses the single thread at index 0. With competition
                                    // type 1 the step ends when remainQueueCnt reaches 0, and it
                                    // never drops below 0. Example: a batch of 3 needs three
                                    // accepted responses. Other competition types count waiting
                                    // events with this response's player and step.
                                    if (my_Game.currentRound.getGameMode().equals("7")) {
                                        if ("1".equals(my_Game.currentRound.getCompetitionType())) {
                                            if (0 < sendThreads.get(0).remainQueueCnt) {
                                                sendThreads.get(0).remainQueueCnt--;
                                            }
                                        }
                                        boolean nextStepFlag = false;
                                        int remainQueueCnt = 0;
                                        SendThread sendThread = sendThreads.get(0);

                                        AppHelper.logInfo("GameStartNewActivity", "nextStepCheck start , player_index" + sendThread.player_index);
                                        if ("1".equals(my_Game.currentRound.getCompetitionType())) {
                                            remainQueueCnt = sendThread.remainQueueCnt;
                                        } else {
                                            for (int i = 0; i < sendThread.queue.size(); i++) {
                                                if ("N".equals(sendThread.queue.get(i).updateYn)
                                                        && sendThread.queue.get(i).playerIndex == tap.playerIndex
                                                        && sendThread.queue.get(i).stepSeq == tap.stepSeq) {
                                                    remainQueueCnt++;
                                                }
                                            }
                                        }

                                        // When nothing is left, any remaining waiting events are
                                        // closed, and the thread's flag is set from
                                        // recordPlayerTime so it sends the next batch.
                                        if (remainQueueCnt == 0) {
                                            sendThread.tapRecord();
                                            nextStepFlag = true;
                                        }

                                        AppHelper.logInfo("GameStartNewActivity", "nextStepCheck end , player_index" + sendThread.player_index + ", remainQueueCnt : " + remainQueueCnt);


                                        if (nextStepFlag) {

                                            SendThread sendThreads7 = sendThreads.get(0);
                                            sendThreads7.sendFlag = my_Game.recordPlayerTime(player_index);
                                        }
                                        adapter = mUserGridTouchListAdapter;
                                    } else {
                                        // Other modes use the responding player's own thread. Mode
                                        // 5 advances on every accepted response. The rest advance
                                        // only when no event in that player's queue is still
                                        // waiting.
                                        SendThread sendThread = sendThreads.get(player_index);
                                        boolean nextStepFlag = false;

                                        if (!"5".equals(my_Game.currentRound.getGameMode())) {
                                            AppHelper.logInfo("GameStartNewActivity", "nextStepCheck start , player_index" + sendThread.player_index);
                                            int remainQueueCnt = 0;
                                            for (int i = 0; i < sendThread.queue.size(); i++) {
                                                if ("N".equals(sendThread.queue.get(i).updateYn)) {
                                                    remainQueueCnt++;
                                                }
                                            }
                                            AppHelper.logInfo("GameStartNewActivity", "nextStepCheck end , player_index" + sendThread.player_index + ", remainQueueCnt : " + remainQueueCnt);

                                            if (remainQueueCnt != 0) {
                                                nextStepFlag = false;
                                            } else {
                                                nextStepFlag = true;
                                            }
                                        } else {
                                            nextStepFlag = true;
                                        }

                                        if (nextStepFlag) {

                                            // In mode 3, the player's block of devices is turned
                                            // off before the next step. Example: with a tap count
                                            // of 4, player 1 uses devices 4 to 7.
                                            if ("3".equals(my_Game.currentRound.getGameMode())) {

                                                AppHelper.logInfo("tagdev", "LED OFF == setNextSendFlag == true player_index :" + player_index);

                                                int start = my_Game.currentRound.getTapCount() * player_index;
                                                int endCondition = (player_index + 1) * my_Game.currentRound.getTapCount();

                                                for (int idx = start; idx < endCondition; idx++) {
                                                    BluetoothDevice dev = mConnectedDevices3.get(idx);

                                                    String cmd_next_led = "1B61000000";
                                                    try {
                                                        mProximityService.sendCommand(dev, cmd_next_led);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // Whether the next batch is sent is decided by
                                            // recordPlayerTime for this player.
                                            sendThreads.get(player_index).sendFlag = my_Game.recordPlayerTime(player_index);

                                            // The device from the intent extra is added to the
                                            // game's remainingDevices, keyed by
                                            // ObjectHashSet.hash. A broadcast without that extra
                                            // skips this step.
                                            if (device != null) {
                                                ObjectHashSet<BluetoothDevice> deviceSet = my_Game.remainingDevices;
                                                deviceSet.put(ObjectHashSet.hash(device), device);
                                            }
                                            AppHelper.logInfo("tagdev", "setNextSendFlag == true player_index :" + player_index);
                                            if (my_Game.currentRound.getGameMode().equals("5")) {
                                                adapter = mUserTouchListAdapter;
                                            } else if (!(my_Game.currentRound.getGameMode().equals("8"))) {
                                                adapter = mUserListAdapter;
                                            } else {
                                                adapter = mUserGridTouchListAdapter;
                                            }
                                        } else {
                                            AppHelper.logInfo("tagdev", "nextStepCheck == false : " + player_index);
                                            // Step not finished: the early return skips the
                                            // adapter refresh.
                                            return;
                                        }
                                    }

                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                }
            } else if ("no.nordicsemi.android.nrftoolbox.GAME_REDY".equals(action)) {
                AppHelper.logInfo("tagdev11", "deviceSet GAME_READY");
                ArrayList<TapSetting> tapStatList = new ArrayList<>();
                mConnectedDevices3 = mProximityService.getConnectedDevices();

                String cmd_sens = null;
                String my_sensMode = null;
                int my_sensitivity = 0;
                my_sensMode = my_Game.currentRound.getSensMode();
                my_sensitivity = my_Game.currentRound.getSensitivity();
                String cmd_sens_1 = GameUtils.buildCode(my_sensMode, my_sensitivity, GameStartNewActivity.this.context);
                cmd_sens = cmd_sens_1;

                for (int tapNumeric = 0; tapNumeric < mConnectedDevices3.size(); tapNumeric++) {
                    // With tap sensitivity type 1, a tap that has its own detail entry gets its
                    // own value. A tap past the end of the detail list reuses the last command
                    // built.
                    if ("1".equals(my_Game.currentRound.getTapSensType())) {
                        if (my_Game.currentRound.getTapSensDetails().size() > tapNumeric) {
                            my_sensitivity = ((TapSensitivity) my_Game.currentRound.getTapSensDetails().get(tapNumeric)).getSensitivity();
                            String cmd_sens_2 = GameUtils.buildCode(my_sensMode, my_sensitivity, GameStartNewActivity.this.context);
                            cmd_sens = cmd_sens_2;
                        }
                    }

                    BluetoothDevice dev = mConnectedDevices3.get(tapNumeric);


                    String cmd_send = "1B51" + cmd_sens;


                    try {
                        mProximityService.sendCommand(dev, cmd_send);
                    } catch (Exception e) {
                    }


                    // Records each device's address under its 0-based position. PlayRecord later
                    // saves this through setTaps.
                    TapSetting tapStat = new TapSetting();

                    tapStat.setMacAddr(mConnectedDevices3.get(tapNumeric).getAddress());
                    tapStat.setTapNo(tapNumeric);
                    tapStatList.add(tapStat);
                }
                my_Game.tapSettings = tapStatList;
            } else if ("no.nordicsemi.android.nrftoolbox.GAME_TIMER".equals(action)) {

                // Opens the countdown screen with request 3. Its result, handled in
                // onActivityResult, starts the game.
                Intent intent1 = new Intent(GameStartNewActivity.this, GameTimerActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent1, 3);
                GameStartNewActivity.this.gameInRun = true;
            } else if ("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK".equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void initData(final Bundle savedInstanceState) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(commandReceiver, makeIntentFilter());
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            mDeviceListAdapter.updateDevice(device);
        }
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            final int position = mDeviceListAdapter.devices.indexOf(device);
            if (position >= 0)
                mDeviceListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            RecyclerView.Adapter adapter = mDeviceListAdapter;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            final int position = mDeviceListAdapter.devices.indexOf(device);
            if (position >= 0)
                mDeviceListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            final int position = mDeviceListAdapter.devices.indexOf(device);
            if (position >= 0)
                mDeviceListAdapter.notifyItemChanged(position);
        }
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {

            final String deviceName = device.getName();
            try {
                final ProximityAlertDialog fragment = ProximityAlertDialog.newInstance(deviceName);
                fragment.show(getSupportFragmentManager(), "scan_fragment");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            final int position = mDeviceListAdapter.devices.indexOf(device);
            if (position >= 0)
                mDeviceListAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.showCenteredToast(this, "연결된 기기가 없습니다.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        if (mDeviceListAdapter != null) {
            RecyclerView.Adapter adapter = mDeviceListAdapter;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Six actions, one for each branch of commandReceiver.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ALARM_SWITCHED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DATARECEIVED_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.GAME_REDY");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.GAME_TIMER");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.SCAN_STOP_BACK");
        return intentFilter;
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
    public void onServiceBound(final BleService.BleServiceBinder binder) {
        this.mProximityService = (ProximityService.ProximityBinder) binder;
        this.mDeviceListAdapter = new ProximityDeviceAdapter(this, this.mProximityService);
        if (null != this.mProximityService) {
            if (this.gameInRun == false) {
                this.my_Game.setDevices(this.mProximityService.getConnectedDevices());
                Intent intent = new Intent(this, GameTimerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 3);
                this.gameInRun = true;
            }
        } else
            ToastUtils.showCenteredToast(this, "연결된 기기가 없습니다.", Toast.LENGTH_SHORT);
    }

    @Override
    public void onServiceUnbound() {
        // Do nothing
    }

    /**
     * Builds a new TimerTask on each call, because a cancelled TimerTask cannot be scheduled
     * again, then schedules it and recreates the send threads. Threads from a previous run should
     * already be interrupted through stopTimerTask, as the pause path does.
     */
    public final void startGame() {
        this.timerTask = new TimerTask() {
            public void run() {
                // the timer ticks every 10 ms, so this fires once per second
                if (++counter % 100 == 0) {
                    my_Game.elapsedTime++;
                    if (my_Game.finishStatus() == 1) {
                        // The game's breakTime starts each break equal to the round's, so this block
                        // runs only on the first second of a break. It closes open events, turns the
                        // lights off and finishes the round before counting down.
                        if (my_Game.breakTime == my_Game.currentRound.getBreakTime()) {
                            pauseSendThreads();
                            sendLedOffAll();
                            fullEvent();
                            my_Game.stampMissingTimes();
                            if (soundEnable) {
                                if (null != mBgmSound) {
                                    mBgmSound.play(mBgmSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                                }
                            }
                        }
                        // Break countdown, floored at 0. Example with a 5-second break: the first
                        // second closes the round and sets breakTime to 4, and the following
                        // seconds bring it to 3, 2, 1 and 0, the values the countdown sounds use.
                        int remainTime = my_Game.breakTime;
                        if (remainTime > 0) {
                            --remainTime;
                            my_Game.breakTime = remainTime;
                        }
                        if (soundEnable) {
                            // Countdown sounds play only for breaks of at least 3 seconds, in the
                            // last 3 seconds. breakTime 3, 2, 1 and 0 map to sound ids 3, 2, 1
                            // and 0, which onStart loads as three, two, one and go.
                            if (my_Game.currentRound.getBreakTime() >= 3) {
                                if (my_Game.breakTime <= 3) {
                                    mSoundLoader.playSound(my_Game.breakTime);
                                }
                            }
                        }
                        // End of break: the next round is set up. The round's playerStats are
                        // appended to extraStats before initPlayers replaces them, so the saved
                        // results include every round. The UI update runs through
                        // NextRoundRunnable on the main thread.
                        if (my_Game.breakTime == 0) {

                            TapGame setValues = my_Game;
                            setValues.setDevices(setValues.devices);

                            ++setValues.roundNumber;
                            setValues.elapsedTime = 0;
                            setValues.touchCount = 0;
                            setValues.breakTime = setValues.currentRound.getBreakTime();
                            setValues.extraStats.addAll(setValues.playerStats);
                            setValues.initPlayers(setValues.players);
                            setValues.stampEndTimes();

                            GameStartNewActivity var5 = GameStartNewActivity.this;

                            var5.runOnUiThread(new NextRoundRunnable(GameStartNewActivity.this));


                            // This loop only logs thread states. Threads are not restarted here;
                            // they resume sending by themselves, because status 1 set their flag.
                            if (sendThreads.size() > 0) {
                                Iterator threadIterator = sendThreads.iterator();

                                while (threadIterator.hasNext()) {
                                    SendThread sendThread = (SendThread) threadIterator.next();
                                    AppHelper.logInfo("GameStartNewActivity", "SendThread alive : " + sendThread.isAlive() + sendThread.isInterrupted() + sendThread.getName());
                                    if (sendThread.isInterrupted()) {

                                    } else {
                                        AppHelper.logInfo("GameStartNewActivity", "SendThread Resume : " + sendThread.getName());
                                    }
                                }
                            }
                        }
                    }
                }

                // The UI refresh is posted on every tick, not only once a second.
                GameStartNewActivity.this.runOnUiThread(GameStartNewActivity.this.updateUiRunnable);
                // Game over. Waiting events are closed, and fullEvent moves the queues into
                // records before the record is built, because addPlayDetails reads records. The
                // final round's stats are appended before setPlayResults. Timer cancellation is
                // permanent here.
                if (GameStartNewActivity.this.my_Game.finishStatus() == 2) {
                    GameStartNewActivity.this.sendStopCommand();

                    if (soundEnable) {
                        if (null != GameStartNewActivity.this.mGoSound) {
                            GameStartNewActivity.this.mGoSound.play(GameStartNewActivity.this.mGoSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    }

                    pauseSendThreads();

                    fullEvent();

                    AppHelper.logInfo("GameStartNewActivity", "End game gamePlaySave : ");
                    stopTimerTask();
                    mGameTimer.cancel();

                    my_Game.endTime = new Date();
                    my_Game.stampMissingTimes();
                    my_Game.extraStats.addAll(my_Game.playerStats);

                    SaveDataListener saveDataListener = new SaveDataListener(GameStartNewActivity.this);
                    CertificationCallback certificationCallback = new CertificationCallback(GameStartNewActivity.this.context, saveDataListener);

                    // Dates are formatted as 17-digit timestamps down to milliseconds.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");

                    PlayRecord playRecord = new PlayRecord();
                    playRecord.setContentId(my_Game.currentRound.getId());
                    playRecord.setStartDate(formatter.format(my_Game.startTime));
                    playRecord.setEndDate(formatter.format(my_Game.endTime));
                    playRecord.setPlayerCount(my_Game.players.size());
                    playRecord.setTapCount(my_Game.currentRound.getTapCount());
                    playRecord.setGameMode(my_Game.currentRound.getGameMode());
                    playRecord.setSensMode(my_Game.currentRound.getSensMode());
                    playRecord.setSetCount(my_Game.currentRound.getSetCount());
                    playRecord.setSensitivity(my_Game.currentRound.getSensitivity());
                    playRecord.setExerEndType(my_Game.currentRound.getExerEndType());
                    playRecord.setExerTouchCount(my_Game.currentRound.getExerTouchCount());
                    // Play time is the real time between start and end in whole seconds, not the
                    // sum of round times. Example: 95,400 ms gives 95.
                    playRecord.setExerTime((int) (my_Game.endTime.getTime() - my_Game.startTime.getTime()) / 1000);
                    playRecord.setBreakTime(my_Game.currentRound.getBreakTime());
                    playRecord.setStartDelay(my_Game.currentRound.getStartDelay());
                    playRecord.setEndDelay(my_Game.currentRound.getEndDelayTime());
                    playRecord.setLightTime(my_Game.currentRound.getLightTime());
                    playRecord.setTaps(GameStartNewActivity.this.my_Game.tapSettings);
                    playRecord.convertSequences(my_Game.currentRound.getSequences());
                    playRecord.setPicks(my_Game.currentRound.getPicks());
                    playRecord.setHomeaways(my_Game.currentRound.getHomeaways());
                    playRecord.reverses = my_Game.currentRound.getReverses();
                    playRecord.competitions = my_Game.currentRound.getCompetitions();

                    playRecord.setPlayResults(my_Game.extraStats);
                    playRecord.addPlayDetails(my_Game.records);

                    String gamePlaySaveStr = playRecord.toString();

                    // The serialized record is handed to CertificationCallback, with
                    // SaveDataListener receiving its result.
                    certificationCallback.execute(gamePlaySaveStr);

                    GameStartNewActivity.this.finish();

                    // In mode 5, devices are walked in order. The first touchLight1Count devices
                    // get the first command, the next touchLight2Count the second, and so on up to
                    // the seventh. Example: counts 2 and 1 give devices 0 and 1 the first command
                    // and device 2 the second. Positions past the device list are skipped but
                    // still counted.
                    if ("5".equals(GameStartNewActivity.this.my_Game.currentRound.getGameMode())) {
                        int offset = 0;

                        TouchLightCount touchLightCount = GameStartNewActivity.this.my_Game.playerStats.get(0).countInfos;

                            for (int idx = 0; idx < touchLightCount.touchLight1Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610001A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight2Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610002A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight3Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610003A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight4Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610004A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight5Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610005A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight6Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610006A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                            for (int idx = 0; idx < touchLightCount.touchLight7Count; idx++) {

                                if (GameStartNewActivity.this.mConnectedDevices3.size() > offset) {
                                    BluetoothDevice dev = GameStartNewActivity.this.mConnectedDevices3.get(offset);

                                    String cmd_next_led = "1B610007A5";
                                    try {
                                        mProximityService.sendCommand(dev, cmd_next_led);
                                    } catch (Exception e) {
                                    }
                                }
                                offset++;
                            }

                    }
                }

            }
        };

        // Nothing is scheduled once the F1 stop has run. The task runs immediately and then every
        // 10 ms.
        if (!stopProcessRunned) {
            mGameTimer.schedule(timerTask, 0, (long) 10);

            this.sendThreads.clear();

            int threadMax;
            // Mode 7 shares one thread and queue for all players, matching the receiver's use of
            // queue index 0. Other modes get one thread per player, indexed by player.
            if ("7".equals(this.my_Game.currentRound.getGameMode())) {
                threadMax = 1;
            } else {
                threadMax = this.my_Game.players.size();
            }

            for (int i = 0; i < threadMax; ++i) {
                // Rounds without manual touch start with the flag set, so the first batch goes out
                // right away. Manual rounds wait for the button.
                SendThread sendThread = new SendThread(i, !this.my_Game.currentRound.enabled);
                sendThread.start();
                this.sendThreads.add(sendThread);
            }
        }
    }

    /**
     * Moves every thread's events into the game's records and gives each thread an empty queue, so
     * no event is archived twice. With no threads it does nothing.
     */
    public final void fullEvent() {

        if (this.sendThreads.size() > 0) {
            ArrayList queue = new ArrayList();

            Iterator it = this.sendThreads.iterator();
            while (it.hasNext()) {
                GameStartNewActivity.SendThread sendThread = (GameStartNewActivity.SendThread) it.next();
                queue.addAll(sendThread.queue);
                sendThread.queue = new ArrayList();
            }


            this.my_Game.records.addAll(queue);

        }
    }

    /**
     * Set once the countdown screen has been opened, so onServiceBound does not open it again.
     */
    public boolean gameInRun = false;
    /**
     * The task currently scheduled on mGameTimer, or null after stopTimerTask.
     */
    public TimerTask timerTask;
    /**
     * Set by the F1 response. It blocks startGame and any further response handling.
     */
    public boolean stopProcessRunned = false;

    /**
     * Only closes the waiting events of threads not yet interrupted. The threads keep running.
     */
    public final void pauseSendThreads() {
        if (sendThreads.size() > 0) {
            Iterator it = sendThreads.iterator();
            while (it.hasNext()) {
                GameStartNewActivity.SendThread sendThread = (GameStartNewActivity.SendThread) it.next();
                if (!sendThread.isInterrupted()) {
                    sendThread.tapRecord();
                    AppHelper.logInfo("GameStartNewActivity", "SendThread wait : " + sendThread.getName());
                }
            }
        }
    }
    public TapGame my_Game;
    public Context context = null;

    /**
     * Sends the stop command to every captured device. It returns early when the list was never
     * filled, and a failure on one device does not stop the others.
     */
    public final void sendStopCommand() {
        if (mConnectedDevices3 == null) {
            return;
        }
        for (BluetoothDevice device : mConnectedDevices3) {
            String message = "1B59";
            try {
                mProximityService.sendCommand(device, message);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the off command used elsewhere in this class to every captured device. A failure on
     * one device does not stop the others.
     */
    public final void sendLedOffAll() {
        for (BluetoothDevice device : mConnectedDevices3) {
            String message = "1B61000000";
            try {
                mProximityService.sendCommand(device, message);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 only reports whether Bluetooth was turned on. Request 3 comes back from the
        // countdown screen, whatever its result code.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Bluetooth has turned on ", Toast.LENGTH_SHORT).show();
                } else {
                    // User did not enable Bluetooth or an error occurred..
                    Toast.makeText(this, "Problem in BT Turning ON ", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    mConnectedDevices3 = mProximityService.getConnectedDevices();
                    int setCount = 0;
                    // Modes 7 and 8 need getTapCount devices in total, and other modes need that
                    // many per player. Example: a tap count of 3 with 2 players needs 6 connected
                    // devices.
                    if (my_Game.currentRound.getGameMode().equals("7") || "8".equals(my_Game.currentRound.getGameMode())) {
                        setCount = my_Game.currentRound.getTapCount();

                    } else {
                        setCount = my_Game.currentRound.getTapCount() * my_Game.currentRound.extraItems.size();

                    }
                    if (!(mConnectedDevices3.size() >= setCount) || mConnectedDevices3.size() == 0) {

                        Toast.makeText(this, this.getResources().getString(R.string.game_device_msg), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Resets the tick counter and stamps the start times before startGame, so
                        // the first second and the saved start date line up with the first tick.
                        counter  = 0;
                        my_Game.startTime = new Date();
                        my_Game.stampEndTimes();

                        startGame();
                        my_Game.startMillis = System.currentTimeMillis();
                    }
                    break;

                } catch (Exception e) {
                }
        }
    }
}
