/*
 * Spinner selection listener that turns the chosen position into a code and stores it in the
 * profile edit activity's pendingValue field.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import kr.co.dorvetix.Activity.ProfileChangeActivity;

/**
 * ProfileChangeActivity Spinner 선택 리스너
 * 첫 번째 항목이면 "1", 그 외에는 "2"로 설정
 */
public class ProfileGenderSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ProfileChangeActivity activity;

    public ProfileGenderSelectedListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to "1" and any other position, such as 1 or 3, maps to "2".
        activity.pendingValue = position == 0 ? "1" : "2";
    }

    /**
     * Clearing the selection leaves the last stored value unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Not used
    }
}
