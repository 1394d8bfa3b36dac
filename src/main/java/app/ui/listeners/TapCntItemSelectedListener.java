package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.TrainingMakeActivity;

/**
 * Recomputes taps per player on TrainingMakeActivity when the tap count changes, and rejects a
 * count that does not split evenly among the players.
 */
public class TapCntItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TrainingMakeActivity activity;

    public TapCntItemSelectedListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A pendingCount of 1 is set by a touch on the tap spinner; the color state is reset once,
        // then the flag is cleared.
        if (activity.pendingCount == 1) {
            activity.setColorSetState(false);
            activity.pendingCount = 0;
        }

        if (activity.competitionModeButton.isSelected()) {
            return;
        }

        float top = (float) (activity.tapCntSpinner.getSelectedItemPosition() + 1);
        float bottom = (float) (activity.playerSpinner.getSelectedItemPosition() + 1);
        float ans = top / bottom;

        if (ans % 1 == 0) {
            activity.tapCountText.setText(((int) ans) + "개");
        } else {
            // Restores the position recorded by TrainingMakeTouchListener before the touch.
            activity.tapCntSpinner.setSelection(activity.unusedIndex);
            ToastUtils.showCenteredToast(activity.context, "탭 개수와 플레이어 수를 다시 확인해 주세요", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
