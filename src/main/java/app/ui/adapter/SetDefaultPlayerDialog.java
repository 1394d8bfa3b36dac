package app.ui.adapter;

import app.network.task.SetDefaultPlayerTask;

import lib.app.main.adapter.PlaysSettingView;

/**
 * Result handler of the player setting window's "set as default" button: SetDefaultPlayerTask marks
 * the row's player as default, refreshes the list and closes the window through it.
 */
public class SetDefaultPlayerDialog implements SetDefaultPlayerTask.SetDefaultPlayerListener {
    public final PlaysSettingView.ItemHolder itemHolder;

    public SetDefaultPlayerDialog(PlaysSettingView.ItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }
}
