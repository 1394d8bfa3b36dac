/*
 * Dismisses the bottom sheet given at construction on each click and does nothing else, so
 * whatever was chosen in the sheet is left untouched.
 */
package app.ui.listener;

import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener {
    public DialogDismissClickListener2(SettingDialogs dialogs, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public void onClick(View v) {
        bottomSheet.dismiss();
    }
}
