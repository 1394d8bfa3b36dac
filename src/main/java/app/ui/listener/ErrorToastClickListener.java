/*
 * Each click shows the game-mode error string from the given Context's resources through
 * ToastUtils.showCenteredToast with Toast.LENGTH_SHORT.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.util.ToastUtils;
import kr.co.dorvetix.R;

public class ErrorToastClickListener implements View.OnClickListener {
    public final Context context;

    public ErrorToastClickListener(SettingDialogs owner, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showCenteredToast(context, context.getResources().getString(R.string.dialog_game_mode_error), Toast.LENGTH_SHORT);
    }
}
