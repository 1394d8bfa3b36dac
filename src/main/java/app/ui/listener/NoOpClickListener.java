/*
 * Accepts clicks and does nothing with them, so a view with this listener set ignores its taps.
 */
package app.ui.listener;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(SettingDialogs dialogs) {
    }

    @Override
    public void onClick(View v) {
    }
}
