/*
 * Confirms the touch-or-laser choice in a bottom sheet. It reads which of two frames is selected,
 * passes "1" or "2" to the owner's mode callback, then closes the sheet.
 */
package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

import kr.co.dorvetix.Activity.ContentDetailActivity;

public class ContentSelectConfirmListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final FrameLayout[] layouts;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ContentSelectConfirmListener(SettingDialogs owner, FrameLayout[] layouts, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.layouts = layouts;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Only layouts[0] is checked, so any other state, including neither frame being selected,
        // counts as mode 2.
        byte mode = this.layouts[0].isSelected() ? (byte)1 : 2;
        // The cast fails unless the owner's clickListener is a ModeCallback.
        ContentDetailActivity.SettingHandler.ModeCallback callback = (ContentDetailActivity.SettingHandler.ModeCallback)this.owner.clickListener;
        String value;
        if (mode == 1) {
            value = "1";
        } else {
            value = "2";
        }

        callback.onAction(value);
        this.dialog.dismiss();
    }
}
