/*
 * Installs on the activity's player RecyclerView an adapter that matches the current round's game
 * mode, and all three choices are built over the same shared playerStats list. Modes "5" and "7"
 * use the touch row layout with two different adapter classes, and any other mode uses the normal
 * training layout. The chosen adapter is also stored in its own activity field so that other code
 * can refresh it later.
 */
package app.ui.listeners;

import java.util.ArrayList;

import app.ui.adapter.TouchResultAdapter;
import app.ui.adapter.TouchResultListAdapter;
import app.ui.adapter.TrainingResultAdapter;
import kr.co.dorvetix.Activity.CircuitStartActivity;
import kr.co.dorvetix.R;

/**
 * 게임모드별 적합한 어댑터로 플레이어 목록 표시처리
 */
public class CircuitAdapterRunnable implements Runnable {
    public final CircuitStartActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public CircuitAdapterRunnable(CircuitStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The mode is a String and is compared with equals, so a null mode throws a
        // NullPointerException here.
        String mode = activity.gameState.currentRound.getGameMode();

        if (mode.equals("5")) {
            activity.touchAdapter = new TouchResultAdapter(activity.context, R.layout.in_training_touch_recyclerview, (ArrayList) activity.gameState.playerStats);
            activity.playerRecyclerView.setAdapter(activity.touchAdapter);
            activity.touchAdapter.notifyDataSetChanged();
        } else if (mode.equals("7")) {
            activity.touchTimeAdapter = new TouchResultListAdapter(activity.context, R.layout.in_training_touch_recyclerview, (ArrayList) activity.gameState.playerStats);
            activity.playerRecyclerView.setAdapter(activity.touchTimeAdapter);
            activity.touchTimeAdapter.notifyDataSetChanged();
        } else {
            activity.normalAdapter = new TrainingResultAdapter(activity.context, R.layout.in_training_recyclerview, (ArrayList) activity.gameState.playerStats);
            activity.playerRecyclerView.setAdapter(activity.normalAdapter);
            activity.normalAdapter.notifyDataSetChanged();
        }
    }
}
