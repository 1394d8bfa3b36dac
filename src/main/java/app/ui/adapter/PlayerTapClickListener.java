/*
 * Handles a tap on a player slot. If the slot lies past the registered players in
 * ActivityStack.extraItems and the game needs more players than are registered, an alert asks for
 * more players, and confirming opens GamePlayersSettingActivity. Otherwise it builds a bottom
 * sheet with one button per registered player and stores those buttons and a result listener in
 * the SettingDialogs singleton. The button, reset and apply listeners all share that state, and
 * each new tap overwrites it.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.dorvetix.Activity.GamePlayersSettingActivity;
import kr.co.dorvetix.R;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.ui.listener.DialogDismissClickListener;
import app.ui.listener.PlayerAssignClickListener;
import app.ui.listener.PlayerSelectClickListener;
import app.ui.listener.PlayerSlotClearClickListener;
import app.ui.listener.SettingDialogs;

public class PlayerTapClickListener implements View.OnClickListener {
    public final PlayerSettingAdapter.PlayerViewHolder holder;
    public final int position;

    public PlayerTapClickListener(PlayerSettingAdapter.PlayerViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // Example: with 2 registered players and a player count of 4, tapping position 2 shows the
        // alert (2 <= 2 and 4 > 2), while tapping position 1 opens the sheet. If the player count
        // is also 2, position 2 opens the sheet as well.
        if (ActivityStack.getInstance().extraItems.size() <=  this.position && ActivityStack.getInstance().gameConfig.getPlayerCount() > ActivityStack.getInstance().extraItems.size()) {
            SettingDialogs.getInstance().showAlertDialog(holder.adapter.context, holder.adapter.context.getResources().getString(R.string.player_add_request));
            // The callback is set right after the alert is shown. The singleton holds only one
            // okCallback, so the latest assignment replaces any earlier one.
            SettingDialogs.getInstance().okCallback = new SettingDialogs.OkCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(holder.adapter.context, GamePlayersSettingActivity.class);
                    holder.adapter.context.startActivity(intent);
                }
            };

        } else {

            // This replaces any listener left by an earlier tap. The new one captures this click
            // listener, and through it the holder and position of the tapped slot.
            SettingDialogs.getInstance().resultListener = new PlayerResultListener();

            // Bottom sheet with one button per registered player
            SettingDialogs dialogs = SettingDialogs.getInstance();
            Context context = holder.adapter.context;
            List<PlayerProfile> players = holder.adapter.players;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tap_select, null);
            com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
            View topView = dialogView.findViewById(R.id.dialog_tap_select_top_view);
            TextView titleView = (TextView) topView.findViewById(R.id.dialogTitle);
            ImageView closeButton = (ImageView) topView.findViewById(R.id.closeDialogBtn);
            titleView.setText(R.string.content_detail_player_select);
            closeButton.setOnClickListener(new DialogDismissClickListener(dialog));
            View bottomView = dialogView.findViewById(R.id.dialog_tap_select_bottom_view);
            Button resetButton = (Button) bottomView.findViewById(R.id.dialogResetBtn);
            Button applyButton = (Button) bottomView.findViewById(R.id.dialogApplyBtn);
            // requestWindowFeature has to run before setContentView; Android throws if it is
            // called after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own background shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(dialogView);
            // Converts dp to pixels and truncates. At a density of 2.0 this gives 296 by 80 px
            // buttons with 6 px margins.
            int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148.0F, dialogView.getResources().getDisplayMetrics());
            int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, dialogView.getResources().getDisplayMetrics());
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, dialogView.getResources().getDisplayMetrics());
            // This one params object is shared by every button, so they all get the same size and
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            params.setMargins(margin, margin, margin, margin);
            GridLayout tapLayout = (GridLayout) dialogView.findViewById(R.id.plusTapLayout);
            // The sheet lists registered players (extraItems); players is the adapter's slot list,
            // which each button listener also receives.
            int size = ActivityStack.getInstance().extraItems.size();
            // The array is replaced on each tap and its length matches the registered count, so
            // index i in the listeners refers to this array.
            dialogs.modeButtons = new Button[size];
            for (int i = 0; i < size; i++) {
                String name = ActivityStack.getInstance().extraItems.get(i).getName();
                dialogs.modeButtons[i] = new Button(context);
                dialogs.modeButtons[i].setLayoutParams(params);
                dialogs.modeButtons[i].setText(name);
                dialogs.modeButtons[i].setTextSize(17.0F);
                dialogs.modeButtons[i].setBackgroundResource(R.drawable.btn_dialog_effect);
                tapLayout.addView(dialogs.modeButtons[i]);
                dialogs.modeButtons[i].setOnClickListener(new PlayerAssignClickListener(dialogs, players, i, context, size));
            }
            dialog.show();
            // Reset and apply work on the same modeButtons through dialogs and size; only the
            // apply listener also receives the sheet itself.
            resetButton.setOnClickListener(new PlayerSlotClearClickListener(dialogs, size));
            applyButton.setOnClickListener(new PlayerSelectClickListener(dialogs, size, dialog));
        }
    }

    /**
     * Target of the player pick sheet: PlayerSelectClickListener reaches the tapped slot through
     * outer.
     */
    public class PlayerResultListener implements SettingDialogs.ResultListener {
        public final PlayerTapClickListener outer = PlayerTapClickListener.this;
    }
}
