/*
 * Closes whatever dialog the owner's dialog field holds when clicked, not when this listener was
 * made.
 */
package app.ui.listener;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final SettingDialogs owner;

    public DismissOnClickListener(SettingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
