/*
 * Tests the logged-in hub: the players preloaded at login, the drawer and bottom-menu entries and
 * the screens they open, the back key closing the drawer and then ending the app on a second
 * press, and the tutorial that opens only on the first start. Each test gets a fresh backend and a
 * reset drawer flag in setUp. The helpers back, frames and fragment share the AppDriver's current
 * activity, and frames draws the window repeatedly so the drawer's animation advances.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;
import app.ui.listeners.TodayRankFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewTabFragmentActivityTest {

    BackendServer backend;

    @Before
    public void setUp() {
        // sideMenuOpen is static, so it is reset before each test to keep one test's drawer state
        // from carrying into the next.
        RecyclerViewTabFragmentActivity.sideMenuOpen = false;
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** The hub after login: the player list is preloaded, and each drawer entry and bottom menu item opens its screen. */
    @Test
    public void hubPreloadsThePlayersAndOpensEachMenuScreen() {
        AppDriver driver = AppDriver.loggedInHub(backend);
        // The first entry of the ActivityStack singleton's extraItems list being "demo" shows that
        // the players were loaded during login, before any screen asked for them.
        assertEquals("demo", ActivityStack.getInstance().extraItems.get(0).getName());

        driver.click(R.id.button_top_title_category);
        frames(driver);
        assertTrue(((DrawerLayout) driver.current.findViewById(R.id.silde_menu)).isDrawerOpen(Gravity.START));
        // ids and screens are parallel arrays: the click on ids[i] must start screens[i], so
        // adding or removing an entry means changing both at the same index.
        int[] ids = {R.id.playerSetting, R.id.TrainingSetting, R.id.setting, R.id.layout_notice, R.id.question, R.id.qna,
                R.id.tap, R.id.profileImg, R.id.m_menu4, R.id.m_make};
        Class<?>[] screens = {GamePlayersSettingActivity.class, TrainingSettingActivity.class, SettingActivity.class,
                NoticeRecyclerViewActivity.class, QuestionActivity.class, QnATabActivity.class, ScannerActivity.class,
                MyProfileActivity.class, MeasurementActivity.class, TrainingMakeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // driver.click returns the intent the click started, and only its target class is
            // compared.
            assertEquals(screens[i].getName(), driver.click(ids[i]).getComponent().getClassName());
        }

        // The bottom menu items swap the fragment inside the hub instead of starting a new screen,
        // so the check reads the fragment container.
        driver.click(R.id.m_menu2);
        assertTrue(fragment(driver) instanceof TodayRankFragment);
        driver.click(R.id.m_menu1);
        assertTrue(fragment(driver) instanceof HomeFragment);
    }

    /**
     * With the drawer open, back closes it without warning; then back once
     * only warns, and a second press in the window ends the app.
     */
    @Test
    public void backClosesTheDrawerElseExitsOnTheSecondPress() {
        AppDriver driver = AppDriver.loggedInHub(backend);
        DrawerLayout drawer = driver.current.findViewById(R.id.silde_menu);
        driver.click(R.id.button_top_title_category);
        frames(driver);
        // With the drawer open, the first back press only closes it.
        back(driver);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The second press shows the wait-to-finish toast and leaves the activity running; the
        // third, inside the window, finishes it and kills the process.
        back(driver);
        assertEquals(driver.current.getString(R.string.alert_wait_finish_message), AppDriver.toast());
        assertFalse(driver.current.isFinishing());
        back(driver);
        assertTrue(driver.current.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The tutorial opens on the first start of the hub and marks itself seen, so later starts skip it. */
    @Test
    public void tutorialOpensOnlyOnTheFirstStart() {
        AppDriver driver = AppDriver.loggedInHub(backend);
        Application app = RuntimeEnvironment.getApplication();
        // Removing the "tutorialActivity" key from the "app" preferences clears the seen flag, so
        // the next hub start counts as the first.
        app.getSharedPreferences("app", 0).edit().remove("tutorialActivity").commit();
        Intent hub = new Intent(app, RecyclerViewTabFragmentActivity.class);

        driver.start(hub);
        Intent tutorial = driver.settle(1_000);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // Starting the tutorial marks it seen, so the second hub start below yields no new intent.
        driver.start(tutorial);
        driver.start(hub);
        assertNull(driver.settle(1_000));
    }

    static void back(AppDriver driver) {
        // Only ACTION_DOWN is dispatched; the hub reacts to that single event.
        driver.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(driver);
    }

    /** Draws the screen for a second, frame by frame as the display would, so the drawer's slide runs. */
    static void frames(AppDriver driver) {
        // A 1×1 bitmap is enough, since the draw pass only has to run; nothing drawn is checked.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // 20 draws with 16 ms settled after each add up to 320 ms of main-looper time.
        for (int i = 0; i < 20; i++) {
            driver.current.getWindow().getDecorView().draw(canvas);
            driver.settle(16);
        }
    }

    static androidx.fragment.app.Fragment fragment(AppDriver driver) {
        // Finds the current fragment by its container id, which changes whenever the bottom menu
        // swaps it.
        return ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
