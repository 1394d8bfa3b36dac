/*
 * Dismisses its bottom sheet whenever the attached view is clicked, whichever view that is and
 * whatever the sheet holds.
 */
package app.ui.listener;

import android.view.View;

public final class DialogDismissListenerB implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogDismissListenerB(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
