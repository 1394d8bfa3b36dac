package app.ui.listener;

import android.view.View;

/**
 * Closes the sheet passed in. The SettingDialogs argument is not kept.
 */
public class DialogDismissClickListener2 implements View.OnClickListener {
    public DialogDismissClickListener2(SettingDialogs dialogs, d.h.a.b.h.b bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public final d.h.a.b.h.b bottomSheet;

    @Override
    public void onClick(View v) {
        bottomSheet.dismiss();
    }
}
