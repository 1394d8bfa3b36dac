/*
 * Confirms a player choice from a bottom sheet. The selected button among the owner's first count
 * mode buttons picks the profile at the same index of the shared extra items list. That profile is
 * shown on the detail screen's button and stored as the only entry of the session's content
 * settings, and then the sheet closes.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.model.ActivityStack;
import app.model.ContentDetail;
import app.model.PlayerProfile;
import kr.co.dorvetix.Activity.CircuitDetailActivity;

public class CircuitSelectClickListener implements View.OnClickListener {
    public CircuitSelectClickListener(SettingDialogs dialogs, int n, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.owner = dialogs;
        this.count = n;
        this.bottomSheet = bottomSheet;
    }
    public final SettingDialogs owner;
    public final int count;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public void onClick(View v) {
        // Button i and extraItems element i must refer to the same player, and both need at least
        // count entries.
        for( int i = 0;i< count;i++) {
            if (owner.modeButtons[i].isSelected()) {
                SettingDialogs.TouchListener listener = owner.pickerListener;
                PlayerProfile profile = ActivityStack.getInstance().extraItems.get(i);
                CircuitDetailActivity.PlayerPickListener pickListener = (CircuitDetailActivity.PlayerPickListener) listener;
                pickListener.outer.btn.setSelected(true);
                pickListener.outer.btn.setTextColor(Color.BLACK);
                pickListener.outer.btn.setText(profile.getName());
                pickListener.outer.item = profile;
                ContentDetail session = ActivityStack.getInstance().userSession;
                PlayerProfile selected = pickListener.outer.item;
                Objects.requireNonNull(session);
                // A fresh list is assigned on each confirm, so an earlier selection is replaced
                // rather than appended to.
                ArrayList<PlayerProfile> settings = new ArrayList<>();
                session.contentSettings = settings;
                settings.add(selected);
            }
        }
        bottomSheet.dismiss();
    }
}
