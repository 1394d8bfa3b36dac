package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.Activity.TrainingMakeActivity;

/**
 * Mirrors the tap count listener of TrainingMakeActivity, but an uneven split restores the player
 * spinner.
 */
public class PlayerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TrainingMakeActivity activity;

    public PlayerItemSelectedListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A tempCount of 1 is set by a touch on the player spinner; the color state is reset once,
        // then the flag is cleared.
        if (activity.tempCount == 1) {
            activity.setColorSetState(false);
            activity.tempCount = 0;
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
            // Restores the position recorded by PlayerTouchListener before the touch.
            activity.playerSpinner.setSelection(activity.selectedIndex);
            ToastUtils.showCenteredToast(activity.context, "탭 개수와 플레이어 수를 다시 확인해 주세요", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
