/*
 * Closes the given bottom sheet on any click of the view it is attached to; it keeps no other
 * state and returns nothing.
 */
package app.ui.listener;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogCloseClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
