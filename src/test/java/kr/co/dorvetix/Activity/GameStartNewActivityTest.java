package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.HealthFragment;
import app.fragments.ProximityAlertDialog;
import app.model.ActivityStack;
import app.ui.adapter.CircuitAdapter;
import app.ui.listeners.HomeFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.taps.Tap;
import standin.taps.Taps;

/** Playing a training on the taps, started from the content page. */
@RunWith(RobolectricTestRunner.class)
public class GameStartNewActivityTest {

    BackendServer backend;
    AppDriver driver;
    Activity hub;
    Activity page;
    ProximityService service;
    Taps taps;

    @Before
    public void setUp() {
        service = AppDriver.bluetoothPhone();
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /**
     * The game checks the taps, counts down, lights one tap at a time, counts the touches and the
     * miss the taps send, shows them per player, stops the taps at the end and stores the play,
     * which then shows in my records and in the rankings.
     */
    @Test
    public void aGameOnTheTapsIsStoredInMyRecordsAndRankings() {
        connectTaps(4);
        openPage("Colour reaction");
        endAfterTouches(3);

        Activity game = driver.start(driver.click(R.id.startTrn));
        assertTrue(game instanceof GameStartNewActivity);
        driver.finishCountdown(game);
        for (Tap tap : taps.all()) {
            assertEquals("1B51E0", tap.commands().get(0));
        }
        touchLit(true);
        touchLit(false);
        touchLit(true);
        assertTrue(AppDriver.texts(game).contains("demo"));
        touchLit(true);
        assertTrue(AppDriver.realTime(game::isFinishing, 5_000));

        int frames = 0;
        for (Tap tap : taps.all()) {
            assertEquals("1B59", tap.lastCommand());
            for (String command : tap.commands()) {
                frames += command.startsWith("1B53") ? 1 : 0;
            }
        }
        assertEquals(4, frames);
        Intent record = driver.settle(2_000);
        assertEquals(MeasurementDetailActivity.class.getName(), record.getComponent().getClassName());
        String play = AppDriver.get(backend, "/api/v1/plays/" + record.getIntExtra("id", 0));
        assertTrue(play, play.contains("\"tot_touch_cnt\":4") && play.contains("\"succ_cnt\":3") && play.contains("\"miss_cnt\":1"));

        driver.current = hub;
        driver.start(driver.click(R.id.m_menu4));
        driver.settle(2_000);
        assertTrue(AppDriver.texts(driver.current).contains("Colour reaction"));
        driver.current = hub;
        driver.click(R.id.m_menu2);
        driver.settle(2_000);
        assertTrue(AppDriver.texts(hub).contains("demo"));
    }

    /** Fewer taps connected than the content uses: the game does not start, and the offer opens the scanner. */
    @Test
    public void tooFewTapsOfferTheScanner() {
        connectTaps(2);
        openPage("Colour reaction");
        assertEquals(null, driver.click(R.id.startTrn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkBtn).performClick();
        Intent next = driver.settle(1_000);
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A sequence step on a tap beyond the taps per player stops the start and sends to the sequence setting. */
    @Test
    public void aSequenceBeyondTheTapsSendsToItsSetting() {
        connectTaps(4);
        openPage("Sequence run");
        driver.start(driver.click(R.id.slideUpBtn));
        driver.click(R.id.player_minus_btn);
        driver.click(R.id.downBtn);
        driver.current = page;

        assertEquals(null, driver.click(R.id.startTrn));
        assertEquals("진행 순서에 플레이어당 탭 수보다 큰 탭 번호가 있습니다.\n확인을 누르면 순서 설정으로 이동합니다.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertText)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkBtn).performClick();
        assertEquals(SequenceSettingActivity.class.getName(), driver.settle(1_000).getComponent().getClassName());
    }

    /** A tap that drops out mid-game raises the link-loss alert; Back stops the game and returns to the content. */
    @Test
    public void linkLossAlertsAndBackReturnsToTheContent() {
        connectTaps(4);
        openPage("Colour reaction");
        Activity game = driver.start(driver.click(R.id.startTrn));
        driver.finishCountdown(game);
        assertTrue(AppDriver.realTime(() -> lit() != null, 5_000));

        taps.get(0).dropLink();
        driver.settle(500);
        ProximityAlertDialog alert = (ProximityAlertDialog) ((FragmentActivity) game).getSupportFragmentManager().findFragmentByTag("scan_fragment");
        assertNotNull(alert);
        assertTrue(alert.getDialog().isShowing());

        game.onBackPressed();
        driver.settle(500);
        assertTrue(game.isFinishing());
        assertFalse(page.isFinishing());
        assertFalse(hub.isFinishing());
        for (int i = 1; i < 4; i++) {
            assertEquals("1B59", taps.get(i).lastCommand());
        }
        assertTrue(AppDriver.get(backend, "/api/v1/plays").contains("\"play\":[]"));
    }

    /** A tap reporting a fault stops the game with a message, and nothing is stored. */
    @Test
    public void aTapFaultStopsTheGame() {
        connectTaps(4);
        openPage("Colour reaction");
        Activity game = driver.start(driver.click(R.id.startTrn));
        driver.finishCountdown(game);
        assertTrue(AppDriver.realTime(() -> lit() != null, 5_000));

        assertTrue(lit().fault());
        driver.settle(500);
        assertTrue(game.isFinishing());
        assertEquals("게임 단말기기 비정상 작동 에러", AppDriver.toast());
        driver.settle(1_000);
        assertTrue(AppDriver.get(backend, "/api/v1/plays").contains("\"play\":[]"));
    }

    /** Two sets: the first ends at its touches, a break counts down, the second set plays, then the play is stored with both. */
    @Test
    public void twoSetsWithABreakBetween() {
        connectTaps(4);
        openPage("Colour reaction");
        Activity detail = driver.start(driver.click(R.id.slideUpBtn));
        driver.click(R.id.setBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.setPlus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.breakPlus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogApplyBtn).performClick();
        driver.current = detail;
        endAfterTouches(1);

        GameStartNewActivity game = (GameStartNewActivity) driver.start(driver.click(R.id.startTrn));
        driver.finishCountdown(game);
        touchLit(true);
        assertTrue(AppDriver.realTime(() -> game.my_Game.finishStatus() == 1, 3_000));
        assertTrue(AppDriver.realTime(() -> game.findViewById(R.id.breakCenterTxt).isShown(), 2_000));
        assertTrue(AppDriver.realTime(() -> "2/2".equals(text(game, R.id.set_count)), 8_000));
        touchLit(true);
        assertTrue(AppDriver.realTime(game::isFinishing, 5_000));

        Intent record = driver.settle(2_000);
        String play = AppDriver.get(backend, "/api/v1/plays/" + record.getIntExtra("id", 0));
        assertTrue(play, play.contains("\"set_cnt\":2"));
        assertEquals(2, game.my_Game.extraStats.size());
        assertEquals(2, game.my_Game.extraStats.get(1).setNo);
    }

    /** From the hub after login: the home card with this title opens its content page. */
    void openPage(String title) {
        driver = AppDriver.loggedInHub(backend);
        hub = driver.current;
        assertTrue(AppDriver.until(() -> cards() != null && cards().getChildCount() > 0, 20_000));
        CircuitAdapter adapter = (CircuitAdapter) cards().getAdapter();
        int position = 0;
        while (!adapter.items.get(position).title.equals(title)) {
            position++;
        }
        cards().scrollToPosition(position);
        driver.settle(300);
        cards().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gameDetail).performClick();
        page = driver.start(driver.settle(1_000));
        assertTrue(AppDriver.until(() -> ActivityStack.getInstance().gameConfig != null && title.equals(ActivityStack.getInstance().gameConfig.getTitle()), 5_000));
    }

    /** Sets the game to end after this many touches on the content's detail screen, then goes back to the page. */
    void endAfterTouches(int touches) {
        if (!(driver.current instanceof ContentDetailActivity)) {
            driver.start(driver.click(R.id.slideUpBtn));
        }
        driver.click(R.id.playTimeBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.touchOnlyBtn).performClick();
        ((NumberPicker) dialog.findViewById(R.id.touchOnlyPick)).setValue(touches);
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        driver.click(R.id.downBtn);
        driver.current = page;
    }

    static RecyclerView cards() {
        HealthFragment home = (HealthFragment) HomeFragment.pagerAdapter.fragment;
        return home == null ? null : home.recyclerView;
    }

    /** n taps in range, connected as the scanner leaves them. */
    void connectTaps(int n) {
        taps = Taps.turnOn(n);
        for (int i = 0; i < n; i++) {
            ((ProximityService.ProximityBinder) service.binder).connect(taps.get(i).device, null);
        }
        assertTrue(AppDriver.until(() -> taps.connected().size() == n && taps.get(n - 1).ready(), 5_000));
    }

    /** Waits for the lit tap, touches it (or lets its light run out) and lets the game take it in. */
    void touchLit(boolean hit) {
        assertTrue(AppDriver.realTime(() -> lit() != null, 5_000));
        Tap tap = lit();
        int before = tap.commands().size();
        assertTrue(hit ? tap.touch() : tap.miss());
        AppDriver.realTime(() -> lit() != null && (lit() != tap || tap.commands().size() > before) || driver.current.isFinishing()
                || ((GameStartNewActivity) driver.current).my_Game.finishStatus() != 0, 5_000);
    }

    Tap lit() {
        for (Tap tap : taps.all()) {
            if (tap.lit()) {
                return tap;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
