/*
 * Runs a start countdown screen with one play/pause button that starts or cancels a CountdownTask.
 * The task is scheduled once per second on a shared java.util.Timer. Which state the screen is in
 * is read from the button's current icon. Every tap also sends a local broadcast. onCreate presses
 * the button once programmatically and loads four sounds into a SoundPool through SoundPlayer.
 * onDestroy cancels the task, stops the Timer and releases the pool.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.dorvetix.R;

import app.ui.listeners.CountdownTask;
import app.util.SoundPlayer;
import app.settings.AppPreferences;

public class GameTimerActivity extends Activity {
    public ImageView startStopButton;
    public TextView timerText;

    public TimerTask countdownTask;
    public Timer timer = new Timer();
    public SoundPool soundPool;
    public SoundPlayer soundPlayer;

    public Context context = null;
    /**
     * The starting count, shown in timerText before the first tick.
     */
    public int countdownSeconds = 5;
    public boolean soundEnabled = false;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.stopAndsStart:
                    // The broadcast goes out on every tap, both start and pause, before the
                    // running state changes.
                    Intent intent = new Intent("no.nordicsemi.android.nrftoolbox.GAME_REDY");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    Drawable from = startStopButton.getDrawable();
                    Drawable to = getResources().getDrawable(R.drawable.training_pause_ico);

                    // If the pause icon is showing, the countdown is running and this tap pauses
                    // it. Any other image means this tap starts it.
                    if (((BitmapDrawable) from).getBitmap().equals(((BitmapDrawable) to).getBitmap())) {
                        cancelCountdown();
                        startStopButton.setImageResource(R.drawable.training_play_ico);
                    } else {
                        // Cancelling first keeps at most one countdown task on the Timer.
                        cancelCountdown();
                        countdownTask = new CountdownTask(GameTimerActivity.this);
                        // With a delay of 0, the first tick runs immediately and then one runs
                        // every 1000 ms.
                        timer.schedule(countdownTask, 0L, 1000L);
                        startStopButton.setImageResource(R.drawable.training_pause_ico);
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_timer);
        context = this;


        startStopButton = (ImageView) findViewById(R.id.stopAndsStart);

        timerText = (TextView) findViewById(R.id.timerText);
        timerText.setText(String.valueOf(countdownSeconds));
        findViewById(R.id.stopAndsStart).setOnClickListener(clickListener);
        // performClick runs the click handler right away. Unless the layout already shows the
        // pause icon, the screen therefore opens with the countdown running and the pause icon
        // displayed.
        findViewById(R.id.stopAndsStart).performClick();

        soundPool = new SoundPool.Builder().build();
        soundPlayer = new SoundPlayer(this, soundPool);
        // Registers sounds in slots 0 to 3 of SoundPlayer, in the order start_two, start_three,
        // start_one, start_go.
        soundPlayer.loadSound(0, R.raw.start_two);
        soundPlayer.loadSound(1, R.raw.start_three);
        soundPlayer.loadSound(2, R.raw.start_one);
        soundPlayer.loadSound(3, R.raw.start_go);
        // The voice-feedback preference is read once, when the screen is created.
        soundEnabled = AppPreferences.getInstance().isVoiceFeedback(context);
    }

    /**
     * The null check and reset make repeated calls do nothing, so both the click handler and
     * onDestroy can call this freely.
     */
    public final void cancelCountdown() {

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is cancelled and the Timer stopped before the pool is released, so no new ticks
        // are scheduled after release.
        cancelCountdown();
        timer.cancel();
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
