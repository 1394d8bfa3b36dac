/*
 * Tests the settings screen opened from the hub drawer: each setting is stored and shown again on
 * reopening, the games read voice feedback, auto connect and outdoor mode, a newer backend version
 * offers the store update, and logout is confirmed or cancelled. start must run first in each
 * test, since it sets the backend, the driver and the hub that openSettings goes back to before
 * every opening. tearDown stops whichever backend start was given.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import app.auth.SessionPrefs;
import app.settings.AppPreferences;
import app.util.GameUtils;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Job 44: the settings, from the hub drawer, and the games that read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    BackendServer backend;
    AppDriver driver;
    /**
     * Kept so that openSettings can return to the hub after the driver has moved on to another
     * screen.
     */
    Activity hub;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    SettingActivity openSettings() {
        // A previous opening leaves the driver on SettingActivity, so it is pointed back at the
        // hub before the drawer entry is clicked again.
        driver.current = hub;
        Intent next = driver.click(R.id.setting);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        driver.settle(1_000);
        return (SettingActivity) driver.current;
    }

    /**
     * Must run before openSettings; until then driver and hub are null.
     */
    void start(BackendServer server) {
        backend = server;
        driver = AppDriver.loggedInHub(backend);
        hub = driver.current;
    }

    @Test
    public void eachSettingIsStoredAndShownAgainWhenTheScreenReopens() {
        start(AppDriver.startBackend());
        SettingActivity settings = openSettings();
        // Defaults on a fresh login: voice on, push, auto connect and outdoor mode off, the
        // initial countdown text, the new-version text shown and the update button hidden.
        assertTrue(settings.voiceSwitchButton.isSelected());
        assertFalse(settings.pushNotiSwitchButton.isSelected() || settings.autoConnectButton.isSelected() || settings.outsideModeButton.isSelected());
        assertEquals("3초", settings.countdownText.getText().toString());
        assertEquals(View.VISIBLE, settings.newVersionText.getVisibility());
        assertEquals(View.GONE, settings.versionUpdateButton.getVisibility());

        settings.voiceSwitchButton.performClick();
        settings.pushNotiSwitchButton.performClick();
        settings.autoConnectButton.performClick();
        settings.outsideModeButton.performClick();
        settings.countdownText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker seconds = sheet.findViewById(R.id.startCountPick);
        seconds.setValue(7);
        // Reset puts the picker back to 3 even after it was set to 7.
        sheet.findViewById(R.id.dialogResetBtn).performClick();
        assertEquals(3, seconds.getValue());
        seconds.setValue(5);
        // Apply with 5 closes the sheet and updates the countdown text at once.
        sheet.findViewById(R.id.dialogApplyBtn).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("5초", settings.countdownText.getText().toString());

        // A fresh SettingActivity has to read the four toggles and the 5-second countdown from
        // storage, which proves they were saved and not only shown.
        SettingActivity again = openSettings();
        assertFalse(again.voiceSwitchButton.isSelected());
        assertTrue(again.pushNotiSwitchButton.isSelected() && again.autoConnectButton.isSelected() && again.outsideModeButton.isSelected());
        assertEquals("5초", again.countdownText.getText().toString());
        assertEquals(5, again.countdownTime);
    }

    @Test
    public void theGamesReadVoiceFeedbackAutoConnectAndOutdoorMode() {
        start(AppDriver.startBackend());
        Context context = RuntimeEnvironment.getApplication();
        // Before outdoor mode is on, mode "2" at 3 builds "09"; after it is on, the same call
        // builds "05".
        assertEquals("09", GameUtils.buildCode("2", 3, context));
        assertFalse(AppPreferences.getInstance().isAutoConnectTap(context));
        GameTimerActivity timer = (GameTimerActivity) driver.start(new Intent(context, GameTimerActivity.class));
        // The countdown is cancelled so that only soundEnabled is checked, without the countdown
        // running on.
        timer.cancelCountdown();
        assertTrue(timer.soundEnabled);

        SettingActivity settings = openSettings();
        settings.voiceSwitchButton.performClick();
        settings.autoConnectButton.performClick();
        settings.outsideModeButton.performClick();

        // outdoor mode fixes the sensitivity of every mode but random
        assertEquals("05", GameUtils.buildCode("2", 3, context));
        assertEquals("05", GameUtils.buildCode("3", 12, context));
        assertEquals("60", GameUtils.buildCode("1", 3, context));
        assertTrue(AppPreferences.getInstance().isAutoConnectTap(context));
        // A new timer screen reads the voice setting again at start and now has sound off.
        timer = (GameTimerActivity) driver.start(new Intent(context, GameTimerActivity.class));
        timer.cancelCountdown();
        assertFalse(timer.soundEnabled);
    }

    @Test
    public void aNewerVersionAtTheBackendOffersTheStoreUpdate() {
        // The backend is seeded with version name 1.5.0, so the settings screen shows the update
        // button in place of the new-version text.
        start(NoticeRecyclerViewActivityTest.seededBackend(seed -> seed.getAsJsonObject("version").addProperty("version_name", "1.5.0")));
        SettingActivity settings = openSettings();
        assertEquals(View.GONE, settings.newVersionText.getVisibility());
        assertEquals(View.VISIBLE, settings.versionUpdateButton.getVisibility());

        settings.versionUpdateButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The store intent follows the negative button of the update dialog, so that is the button
        // pressed here.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent store = driver.settle(500);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    /** Job 8 of the account issue: log out is local; it opens the login screen and ends auto-login. */
    @Test
    public void logoutConfirmedOpensLoginAndTheNextStartNoLongerLogsIn() {
        start(AppDriver.startBackend());
        SettingActivity settings = openSettings();
        driver.click(R.id.logoutBtn);

        // Answers the logout confirmation with this label; the cancel test below uses the other
        // label.
        ProfileChangeActivityTest.answer("확인");

        Intent login = driver.settle(2_000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logout clears the stored access token to an empty string without a backend call.
        assertEquals("", SessionPrefs.getInstance().getAccessToken(settings, 546));
        // A new launch now ends on the intro screen within 10 s instead of logging in again.
        assertEquals(IntroNoSlideActivity.class.getName(), AppDriver.launch().settle(10_000).getComponent().getClassName());
    }

    @Test
    public void logoutCancelledKeepsTheSession() {
        start(AppDriver.startBackend());
        SettingActivity settings = openSettings();
        driver.click(R.id.logoutBtn);

        ProfileChangeActivityTest.answer("취소");

        // A null from settle means no screen was started, and the auto_login_value flag in
        // "kr_co_motion" stays true.
        assertNull(driver.settle(2_000));
        assertFalse(settings.isFinishing());
        assertTrue(settings.getSharedPreferences("kr_co_motion", 0).getBoolean("auto_login_value", false));
    }
}
