package app.ui.listener;

import android.content.DialogInterface;

/**
 * Closes the dialog first and then reports acceptance. owner.choiceCallback must be set before the
 * click.
 */
public class PositiveClickListener implements android.content.DialogInterface.OnClickListener {
    public final SettingDialogs owner;

    public PositiveClickListener(SettingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        this.owner.choiceCallback.onAccept();
    }
}
