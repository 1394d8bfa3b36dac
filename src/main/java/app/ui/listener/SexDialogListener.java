package app.ui.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import app.fragments.SexDialogCallback;

/**
 * Handles both options and the OK button of the join screen's gender dialog. The picked label is
 * kept in the helper's title; OK hands it to the fragment held by helper.listener as sex "1"
 * (male) or "2" (female).
 */
public class SexDialogListener implements View.OnClickListener {
    public final PendingSelection helper;
    public final FrameLayout manSelect;
    public final FrameLayout womanSelect;
    public final Dialog dialog;

    public SexDialogListener(PendingSelection helper, String currentSex, FrameLayout manSelect, FrameLayout womanSelect, Dialog dialog) {
        this.helper = helper;
        this.manSelect = manSelect;
        this.womanSelect = womanSelect;
        this.dialog = dialog;
        // The label shown when the dialog opened stays the choice until an option is tapped.
        helper.title = currentSex;
    }

    @Override
    public void onClick(View v) {
        if (v == manSelect) {
            manSelect.setSelected(true);
            womanSelect.setSelected(false);
            helper.title = "남자";
        } else if (v == womanSelect) {
            manSelect.setSelected(false);
            womanSelect.setSelected(true);
            helper.title = "여자";
        } else {
            // OK without a choice only closes the dialog.
            if ("남자".equals(helper.title) || "여자".equals(helper.title)) {
                SexDialogCallback callback = (SexDialogCallback) helper.listener;
                callback.fragment.gender = "남자".equals(helper.title) ? "1" : "2";
                callback.fragment.sexSelectView.setText(helper.title);
            }
            dialog.dismiss();
        }
    }
}
