package app.ui.adapter;

import app.network.task.DeletePlayerTask;

import lib.app.main.adapter.PlaysSettingView;

/**
 * Result handler of the player delete confirmation: DeletePlayerTask removes the row's player,
 * refreshes the list and closes the player setting window through it.
 */
public class DeletePlayerDialog implements DeletePlayerTask.DeletePlayerListener {
    public final PlaysSettingView.DialogHolder dialogHolder;

    public DeletePlayerDialog(PlaysSettingView.DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }
}
