/*
 * Dialog OK callback that, on confirm, starts ScannerActivity from the content pager screen using
 * its context field, with no extras and no request code.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.listener.SettingDialogs;
import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

public class ScannerOpener implements SettingDialogs.OkCallback {
    public final ViewPagerContentFragmentActivity activity;
    public ScannerOpener(ViewPagerContentFragmentActivity activity){this.activity=activity;}
    @Override
    public void onConfirm(){Intent intent = new Intent(activity.context,ScannerActivity.class);activity.startActivity(intent);}
}
