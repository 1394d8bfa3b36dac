/*
 * Marks one game-mode button as selected and the rest unselected, and swaps each mode icon between
 * its white and black drawable. The index is fixed at construction, so each button gets its own
 * listener. Every click looks up the buttons and icons again by resource name.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GameModeSelectClickListener implements View.OnClickListener {
    public final LinearLayout[] modeButtons;
    public final View rootView;
    public final int selectedIndex;

    public GameModeSelectClickListener(SettingDialogs host, LinearLayout[] modeButtons, View rootView, int selectedIndex) {
        this.modeButtons = modeButtons;
        this.rootView = rootView;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < modeButtons.length; i++) {
            // Resource names are 1-based while the loop is 0-based, so index 0 looks up
            // game_mode_dialog_1_Btn; the layout must define one such id per array slot.
            int modeButtonId = rootView.getContext().getResources().getIdentifier(String.format("game_mode_dialog_%d_Btn", i + 1), "id", rootView.getContext().getPackageName());
            modeButtons[i] = rootView.findViewById(modeButtonId);

            ImageView modeIcon = rootView.findViewById(rootView.getContext().getResources().getIdentifier(String.format("game_mode_imageview_%d", i + 1), "id", rootView.getContext().getPackageName()));
            int whiteIconId = rootView.getContext().getResources().getIdentifier(String.format("game_mode_big_white_%d_ic", i + 1), "drawable", rootView.getContext().getPackageName());
            int blackIconId = rootView.getContext().getResources().getIdentifier(String.format("game_mode_big_black_%d_ic", i + 1), "drawable", rootView.getContext().getPackageName());

            // Only the slot equal to selectedIndex gets the white icon; an index outside the array
            // leaves every button unselected.
            if (i == selectedIndex) {
                modeButtons[i].setSelected(true);
                modeIcon.setBackgroundResource(whiteIconId);
            } else {
                modeButtons[i].setSelected(false);
                modeIcon.setBackgroundResource(blackIconId);
            }
        }
    }
}
