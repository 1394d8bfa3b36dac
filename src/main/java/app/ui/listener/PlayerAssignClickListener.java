/*
 * Marks one slot button as chosen unless its text already names a player in the given list, in
 * which case a short centered toast is shown and nothing changes. On success the button at index
 * becomes selected with white text, and every other button among the first count is cleared to
 * black.
 */
package app.ui.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import app.model.PlayerProfile;
import app.util.ToastUtils;
import kr.co.dorvetix.R;

public class PlayerAssignClickListener implements View.OnClickListener {
    public PlayerAssignClickListener(SettingDialogs dialogs, List players, int slot, Context context, int n) {
        this.owner = dialogs;
        this.list = players;
        this.index = slot;
        this.context = context;
        this.count = n;
    }
    public final SettingDialogs owner;
    public final List list;
    public final Context context;
    public final int index;
    public final int count;

    @Override
    public void onClick(View v) {
        for (Object object: list) {
            // Names are compared as exact text, so two profiles with the same name count as
            // already set.
            if (owner.modeButtons[index].getText().equals(((PlayerProfile) object).getName())) {
                ToastUtils.showCenteredToast(context, context.getResources().getString(R.string.dialog_player_already_set), Toast.LENGTH_SHORT);
                return;
            }
        }
        owner.modeButtons[index].setSelected(true);
        owner.modeButtons[index].setTextColor(Color.WHITE);
        for( int i = 0;i< count;i++) {
            if (index == i) continue;
            owner.modeButtons[i].setSelected(false);
            owner.modeButtons[i].setTextColor(Color.BLACK);
        }
    }
}
