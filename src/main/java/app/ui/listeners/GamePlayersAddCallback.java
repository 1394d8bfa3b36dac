/*
 * Player-creation listener tied to the player-add activity; the constructor only stores that
 * activity in a final field.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.GamePlayersAddActivity;

import app.network.task.CreatePlayerTask;

public class GamePlayersAddCallback implements CreatePlayerTask.CreatePlayerListener {
    public final GamePlayersAddActivity activity;

    public GamePlayersAddCallback(GamePlayersAddActivity activity) {
        this.activity = activity;
    }
}
