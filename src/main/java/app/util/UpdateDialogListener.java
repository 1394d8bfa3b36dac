package app.util;

import android.content.Intent;
import android.net.Uri;

import app.ui.listener.SettingDialogs;

/**
 * Answers the optional update dialog of VersionCheckTask. The update button is the dialog's first
 * (negative) button, reported as onReject, and opens the store page; cancel does nothing.
 */
public class UpdateDialogListener implements SettingDialogs.ChoiceCallback {
    public final VersionCheckTask task;

    public UpdateDialogListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onReject() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=kr.co.dorvetix"));
        task.context.startActivity(intent);
    }

    @Override
    public void onAccept() {
    }
}
