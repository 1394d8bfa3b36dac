package app.ui.adapter;

import android.widget.PopupMenu;

import app.network.task.ContentDeleteTask;

/**
 * Receives the result of a delete chosen from a training row's menu: ContentDeleteTask refreshes
 * the adapter and closes the row's popup menu through these fields.
 */
public class DeleteConfirmListener implements ContentDeleteTask.DeleteCallback {
    public final TrainingAdapter adapter;
    public final PopupMenu dialog;

    public DeleteConfirmListener(TrainingAdapter adapter, PopupMenu dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
}
