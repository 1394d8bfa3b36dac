package app.ui.listeners;

import java.util.ArrayList;

import app.ui.adapter.TouchResultAdapter;
import app.ui.adapter.TouchResultListAdapter;
import app.ui.adapter.TrainingResultAdapter;
import kr.co.dorvetix.Activity.GameStartNewActivity;
import kr.co.dorvetix.R;

/**
 * Runs on the UI thread when a break ends: initPlayers has replaced the per-player stats, so the
 * player list gets a new adapter of the game mode's kind over the new stats.
 */
public class NextRoundRunnable implements Runnable {
    public final GameStartNewActivity activity;

    public NextRoundRunnable(GameStartNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The same mode test as in onCreate, so the refreshes in SendThread and the receiver reach
        // the adapter created here.
        String mode = activity.my_Game.currentRound.getGameMode();
        if ("5".equals(mode)) {
            activity.mUserTouchListAdapter = new TouchResultAdapter(activity, R.layout.in_training_touch_recyclerview, (ArrayList) activity.my_Game.playerStats);
            activity.mPlayerRv.setAdapter(activity.mUserTouchListAdapter);
        } else if ("7".equals(mode) || "8".equals(mode)) {
            activity.mUserGridTouchListAdapter = new TouchResultListAdapter(activity, R.layout.in_training_touch_recyclerview, (ArrayList) activity.my_Game.playerStats);
            activity.mPlayerRv.setAdapter(activity.mUserGridTouchListAdapter);
        } else {
            activity.mUserListAdapter = new TrainingResultAdapter(activity, R.layout.in_training_recyclerview, (ArrayList) activity.my_Game.playerStats);
            activity.mPlayerRv.setAdapter(activity.mUserListAdapter);
        }
    }
}
