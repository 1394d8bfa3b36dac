/*
 * Puts the player chosen in a bottom sheet into one row of the player settings list, then closes
 * the sheet. The selected button's index picks a profile from the shared extra items list. That
 * profile is shown in the row and written into the adapter's list at the row's position, and the
 * list is then handed to the settings screen.
 */
package app.ui.listener;

import android.view.View;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.ui.adapter.PlayerSettingAdapter;
import app.ui.adapter.PlayerTapClickListener;
import kr.co.dorvetix.Activity.PlayerSettingActivity;

public class PlayerSelectClickListener implements View.OnClickListener {
    public PlayerSelectClickListener(SettingDialogs dialogs, int n, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.owner = dialogs;
        this.count = n;
        this.bottomSheet = bottomSheet;
    }
    public final SettingDialogs owner;
    public final int count;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public void onClick(View v) {
        for( int i = 0;i< count;i++) {
            if (owner.modeButtons[i].isSelected()) {
                SettingDialogs.ResultListener listener = owner.resultListener;
                PlayerProfile profile = ActivityStack.getInstance().extraItems.get(i);
                PlayerTapClickListener.PlayerResultListener callback = (PlayerTapClickListener.PlayerResultListener) listener;
                callback.outer.holder.playerNameView.setText(profile.getName());
                callback.outer.holder.adapter.players.set(callback.outer.position, profile);
                PlayerSettingAdapter adapter = callback.outer.holder.adapter;
                ((PlayerSettingActivity) adapter.listener).players = adapter.players;
            }
        }
        bottomSheet.dismiss();
    }
}
