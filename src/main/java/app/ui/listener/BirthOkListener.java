package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import app.fragments.BirthDialogCallback;

/**
 * OK button of the join screen's birthday dialog. Hands the picked date to the fragment held by
 * helper.handler: birthDate keeps yyyyMMdd and the label shows yyyy-MM-dd.
 */
public class BirthOkListener implements View.OnClickListener {
    public final PendingSelection helper;
    public final Dialog dialog;

    public BirthOkListener(PendingSelection helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BirthDialogCallback callback = (BirthDialogCallback) helper.handler;
        String date = helper.selectedDate;
        callback.fragment.birthDate = date;
        callback.fragment.birthView.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
        dialog.dismiss();
    }
}
