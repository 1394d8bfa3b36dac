package app.ui.listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.LedStatus;
import app.ui.adapter.SequenceStepAdapter;
import app.ui.adapter.TapSelectClickListener;

/**
 * Tap select dialog: adds the selected taps ("탭#n") to the end of the step row that opened the
 * dialog, each lit in the first colour as a new step's tap is, redraws that row and closes.
 * owner.actionListener must be the TapSelectHandler the dialog was opened with.
 */
public final class TapApplyClickListener implements View.OnClickListener {
    public final SettingDialogs owner;
    public final int tapCount;
    public final ArrayList<String> selectedLabels;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Context context;

    public TapApplyClickListener(SettingDialogs owner, int tapCount, ArrayList<String> selectedLabels,
                                 com.google.android.material.bottomsheet.BottomSheetDialog dialog, Context context) {
        this.owner = owner;
        this.tapCount = tapCount;
        this.selectedLabels = selectedLabels;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        selectedLabels.clear();
        for (int i = 0; i < tapCount; i++) {
            if (owner.modeButtons[i].isSelected()) {
                selectedLabels.add("탭#" + (i + 1));
            }
        }
        if (!selectedLabels.isEmpty()) {
            TapSelectClickListener selector = ((TapSelectClickListener.TapSelectHandler) owner.actionListener).outer;
            SequenceStepAdapter adapter = selector.owner.outerAdapter();
            // TapSelectClickListener.tapCount holds the row position of the step.
            int stepIndex = selector.tapCount;
            List<LedStatus> taps = adapter.steps.get(stepIndex).getPlayedColors();
            for (String label : selectedLabels) {
                LedStatus tap = new LedStatus();
                tap.tapName = label;
                tap.tapNumber = Integer.parseInt(label.substring(label.lastIndexOf('#') + 1));
                tap.ledRed = "Y";
                taps.add(tap);
            }
            adapter.notifyItemChanged(stepIndex);
        }
        dialog.dismiss();
    }
}
