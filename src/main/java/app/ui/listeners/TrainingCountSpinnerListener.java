/*
 * Shows how many taps each player gets when the tap count divides evenly by the player count, or
 * else rolls the tap-count spinner back to sensitivityLevel and shows a toast. When tapCountA is
 * 1, showColorSetState(false) runs first and the flag is reset to 0; in competition mode the
 * division check is skipped.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingCountSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TrainingModifiedActivity activity;

    public TrainingCountSpinnerListener(TrainingModifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.tapCountA == 1) {
            activity.showColorSetState(false);
            activity.tapCountA = 0;
        }

        if (activity.buttonCompetitionMode.isSelected()) {
            return;
        }

        // Spinner positions are zero-based, so adding 1 gives the counts: positions 5 and 2 give 6
        // / 3 = 2.0, shown as "2개", while 6 / 4 = 1.5 fails.
        float top = (float) (activity.spinnerTapCount.getSelectedItemPosition() + 1);
        float bottom = (float) (activity.spinnerPlayerCount.getSelectedItemPosition() + 1);
        float ans = top / bottom;

        // ans % 1 is zero only when the quotient is a whole number.
        if (ans % 1 == 0) {
            activity.tapCountPerPlayer.setText(((int) ans) + "개");
        } else {
            activity.spinnerTapCount.setSelection(activity.sensitivityLevel);
            ToastUtils.showCenteredToast(activity.context, "탭 개수와 플레이어 수를 다시 확인해 주세요", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
