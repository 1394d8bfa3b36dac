/*
 * Dialog OK callback that, on confirm, starts PlayerSettingActivity from the content pager screen
 * with a plain intent carrying no extras and no request code.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.listener.SettingDialogs;
import kr.co.dorvetix.Activity.PlayerSettingActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

public class PlayerSettingOpener implements SettingDialogs.OkCallback {
    public final ViewPagerContentFragmentActivity activity;
    public PlayerSettingOpener(ViewPagerContentFragmentActivity activity){this.activity=activity;}
    @Override
    public void onConfirm(){Intent intent = new Intent(activity.context,PlayerSettingActivity.class);activity.startActivity(intent);}
}
