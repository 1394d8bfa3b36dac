package app.ui.listener;

import android.view.View;

/**
 * Closes the given dialog on any click and holds no other state.
 */
public final class DialogCloseClickListener implements View.OnClickListener {

    public final d.h.a.b.h.b dialog;

    public DialogCloseClickListener(d.h.a.b.h.b dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
