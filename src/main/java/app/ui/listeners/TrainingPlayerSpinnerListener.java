/*
 * Handles a player-count choice with the same even-division check as the tap-count listener: it
 * shows the per-player tap count or restores the previous player selection and shows a toast. When
 * tapCountB is 1, showColorSetState(false) runs first and the flag is cleared; in competition mode
 * the check is skipped.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingPlayerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TrainingModifiedActivity activity;

    public TrainingPlayerSpinnerListener(TrainingModifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.tapCountB == 1) {
            activity.showColorSetState(false);
            activity.tapCountB = 0;
        }

        if (activity.buttonCompetitionMode.isSelected()) {
            return;
        }

        // Spinner positions are zero-based, so adding 1 gives the counts: 8 taps and 4 players
        // give 2.0, 8 taps and 3 players give 2.67.
        float top = (float) (activity.spinnerTapCount.getSelectedItemPosition() + 1);
        float bottom = (float) (activity.spinnerPlayerCount.getSelectedItemPosition() + 1);
        float ans = top / bottom;

        if (ans % 1 == 0) {
            activity.tapCountPerPlayer.setText(((int) ans) + "개");
        } else {
            // pendingCount is the position that TrainingTouchListener2 saved when the view was
            // touched, so the spinner returns to the choice made before this one.
            activity.spinnerPlayerCount.setSelection(activity.pendingCount);
            ToastUtils.showCenteredToast(activity.context, "탭 개수와 플레이어 수를 다시 확인해 주세요", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
