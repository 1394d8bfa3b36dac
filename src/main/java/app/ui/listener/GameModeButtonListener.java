/*
 * Redraws a row of game-mode buttons so that only the one whose 1-based position matches
 * selectedKey looks selected. On every click it looks each button and its image view up by
 * generated resource names, stores the buttons into the layouts array, and gives the chosen one
 * its white icon and all others their black icon.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GameModeButtonListener implements View.OnClickListener {
    public final View root;
    public final LinearLayout[] layouts;
    public final String selectedKey;

    public GameModeButtonListener(SettingDialogs owner, LinearLayout[] modeLayout, View root, String selectedGameMode) {
        this.layouts = modeLayout;
        this.root = root;
        this.selectedKey = selectedGameMode;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < layouts.length; i++) {
            // Names use i + 1, so i = 0 looks up game_mode_dialog_1_Btn; the length of layouts
            // sets how many buttons are tried.
            int layoutId = root.getContext().getResources().getIdentifier(String.format("game_mode_dialog_%d_Btn", i + 1), "id", root.getContext().getPackageName());
            layouts[i] = root.findViewById(layoutId);

            ImageView imageView = root.findViewById(root.getContext().getResources().getIdentifier(String.format("game_mode_imageview_%d", i + 1), "id", root.getContext().getPackageName()));
            int wIconRes = root.getContext().getResources().getIdentifier(String.format("game_mode_big_white_%d_ic", i + 1), "drawable", root.getContext().getPackageName());
            int bIconRes = root.getContext().getResources().getIdentifier(String.format("game_mode_big_black_%d_ic", i + 1), "drawable", root.getContext().getPackageName());

            // The key is compared as text: "2" selects the button at i = 1, and a null or
            // unmatched key leaves every button unselected with a black icon.
            if (String.valueOf(i + 1).equals(selectedKey)) {
                layouts[i].setSelected(true);

                imageView.setBackgroundResource(wIconRes);
            } else {
                layouts[i].setSelected(false);

                imageView.setBackgroundResource(bIconRes);
            }
        }
    }
}
