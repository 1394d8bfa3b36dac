/*
 * A LoadPlayerTask.LoadPlayerListener that keeps a final reference to the
 * GamePlayersModifiedActivity given to its constructor.
 */
package app.ui.listeners;

import app.network.task.LoadPlayerTask;
import kr.co.dorvetix.Activity.GamePlayersModifiedActivity;

public class GamePlayersListener2 implements LoadPlayerTask.LoadPlayerListener {

    public final GamePlayersModifiedActivity activity;

    public GamePlayersListener2(GamePlayersModifiedActivity gamePlayersModifiedActivity) {
        this.activity = gamePlayersModifiedActivity;
    }
}
