package app.ui.listener;

import android.view.View;

/**
 * Click handler whose only effect is dismissing the dialog it was given.
 */
public final class DialogDismissListenerE implements View.OnClickListener {
    public final d.h.a.b.h.b dialog;

    public DialogDismissListenerE(d.h.a.b.h.b dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
