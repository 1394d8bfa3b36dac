/*
 * Keeps a reference to the players activity so it can serve as the player update task's listener.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.GamePlayersModifiedActivity;

import app.network.task.UpdatePlayerTask;

public class GamePlayersListener implements UpdatePlayerTask.UpdatePlayerListener {

	public final GamePlayersModifiedActivity activity;

	public GamePlayersListener(final GamePlayersModifiedActivity activity) {
		this.activity = activity;
	}
}
