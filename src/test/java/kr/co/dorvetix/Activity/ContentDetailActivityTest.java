/*
 * Robolectric tests drive the content detail screen through AppDriver. They check what its
 * settings show, what they send to simulated taps connected through the ProximityService binder,
 * and what saving stores at a backend started for each test. Each test first calls openDetail,
 * which logs in afresh, finds the home card by title, opens its content page and then the detail
 * screen, and sets the driver and hub fields. Helpers such as text and click read driver.current
 * or the latest dialog, so tests point driver.current back by hand after leaving a screen. The
 * game configuration the tests read and alter lives in the shared
 * ActivityStack.getInstance().gameConfig.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.fragments.HealthFragment;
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
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;
import standin.taps.Taps;

/** Configuring a content before playing it, and saving it as my own training (content page → detail). */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    BackendServer backend;
    AppDriver driver;
    /**
     * Set by openDetail to the hub activity, so a test can return to it after going deeper, as the
     * save test does.
     */
    Activity hub;
    /**
     * Made in setUp before any test body runs; connectedTaps connects each simulated tap through
     * its binder.
     */
    ProximityService service;

    @Before
    public void setUp() {
        // Each test gets its own service and backend; driver stays unset until openDetail logs in.
        service = AppDriver.bluetoothPhone();
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never called connectedTaps; the backend is
        // stopped after the taps.
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /**
     * The detail screens' settings show on them and reach the taps in the game: taps per player,
     * laser with its sensitivity, and light time.
     */
    @Test
    public void settingsReadBackOnTheScreenAndInTheGame() {
        // Connected before the detail screen opens, so the game started later finds five ready
        // taps.
        Taps taps = connectedTaps(5);
        Activity detail = openDetail("Colour reaction");
        // Taps per player start at 4 (three minus presses reach 1 in tapsPerPlayerStopAtOne), so
        // one plus makes 5, which tapCnt shows with one player.
        driver.click(R.id.player_plus_btn);
        driver.click(R.id.touchOrLaserBtn);
        // click acts on the latest dialog, here the touch-or-laser chooser just opened, then
        // settles for 300 ms.
        click(R.id.laserBtn);
        click(R.id.dialogApplyBtn);
        assertEquals("5", text(R.id.tapCnt));
        assertEquals("레이저", text(R.id.touchOrLaser));

        // The second settings page opens as its own activity and becomes driver.current.
        driver.start(driver.click(R.id.detailTwoSet));
        driver.click(R.id.sensorSensitivity);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sensitivitySeekBar)).setProgress(5);
        click(R.id.dialogApplyBtn);
        driver.click(R.id.lightMaintainTime);
        // The button inside the light-time dialog is pressed before its picker is set to 3 and
        // applied.
        click(R.id.lightMaintainTimeBtn);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.lightMaintainTimePick)).setValue(3);
        click(R.id.dialogApplyBtn);
        assertEquals("5", text(R.id.sensorSensitivityTxt));
        assertEquals("3", text(R.id.lightMaintainTimeTxt));
        driver.click(R.id.btn_back);
        // Back closes the second page; driver.current is set back by hand so the next click lands
        // on the detail screen.
        driver.current = detail;

        // laser sensitivity 15 goes out to each of the 5 taps as 1B5105; each light holds 3 s (1B5303…)
        Activity game = driver.start(driver.click(R.id.startTrn));
        // Ends the countdown so the game starts lighting taps.
        driver.finishCountdown(game);
        // Waits in real time, up to 10 s, for some tap to light; lit returns the first lit tap or
        // null.
        assertTrue(AppDriver.realTime(() -> lit(taps) != null, 10_000));
        for (int i = 0; i < 5; i++) {
            // The first command every one of the five taps receives is the same sensitivity
            // setting.
            assertEquals("1B5105", taps.get(i).commands().get(0));
        }
        // Only the lit tap is checked for the light-time prefix, on its last command.
        assertTrue(lit(taps).lastCommand().startsWith("1B5303"));
        // Leaves the game so it stops before tearDown turns the taps off.
        game.onBackPressed();
    }

    /** A player's LED check lights that player's taps one second each, while the click returns at once. */
    @Test
    public void ledCheckLightsThePlayersTapsBehindTheScreen() {
        Taps taps = connectedTaps(4);
        openDetail("Colour reaction");
        long start = System.currentTimeMillis();
        // Child 0 of the static LED view is the first player's row.
        ContentDetailActivity.tapLedView.getChildAt(0).findViewById(R.id.setLED).performClick();
        // Lighting takes a second per tap, so a click that returns within one second shows the
        // work runs off the click's thread.
        assertTrue(System.currentTimeMillis() - start < 1_000);
        // After 500 ms the first tap has received its lighting command.
        driver.settle(500);
        assertEquals("1B61000000", taps.get(0).lastCommand());
    }

    /** A competition whose saved split of taps is empty opens its screen with one blank entry per player. */
    @Test
    public void competitionWithAnEmptySavedSplitOpens() {
        openDetail("Colour reaction");
        // gameMode is set by reflection on the loaded config; the test then empties the saved
        // split of taps.
        ReflectionHelpers.setField(ActivityStack.getInstance().gameConfig, "gameMode", "7");
        ActivityStack.getInstance().gameConfig.setCompetitions(new ArrayList<>());
        ContentCompetitionActivity screen = (ContentCompetitionActivity) driver.start(driver.click(R.id.colorStting));
        // With an empty split, tapList holds one entry per player, so its size equals the config's
        // player count.
        assertEquals(ActivityStack.getInstance().gameConfig.getPlayerCount(), screen.tapList.size());
    }

    /** Saving makes a training of my own at the backend with the settings; it opens and is listed under my trainings. */
    @Test
    public void saveAsMyTrainingOpensItAndListsIt() throws IOException {
        openDetail("Colour reaction");
        // Raises taps per player from 4 to 5, which the saved training reports below as
        // getTapCount 5.
        driver.click(R.id.player_plus_btn);

        driver.click(R.id.saveTrn);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shown after saving is closed with its negative button, which goes on to open
        // the new training.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // settle returns the intent fired within 2 s, here the page for the new training with its
        // id as an extra.
        Intent opened = driver.settle(2_000);

        assertEquals(ViewPagerContentFragmentActivity.class.getName(), opened.getComponent().getClassName());
        String id = opened.getStringExtra("id");
        String mine = AppDriver.get(backend, "/api/v1/user_contents");
        // The id the app passed along must appear in the backend's list of user contents; the list
        // text is the failure message.
        assertTrue(mine, mine.contains("\"id\":" + id));
        driver.start(opened);
        // Waits until the opened page has loaded the saved training into the shared gameConfig.
        assertTrue(AppDriver.until(() -> ActivityStack.getInstance().gameConfig.getId() == Integer.parseInt(id), 5_000));
        assertEquals(5, ActivityStack.getInstance().gameConfig.getTapCount());
        // The creator is the logged-in demo account.
        assertEquals("demo", ActivityStack.getInstance().gameConfig.getCreateUser().getNickName());

        // driver.current is pointed back at the hub kept by openDetail to reach the training
        // settings entry.
        driver.current = hub;
        driver.start(driver.click(R.id.TrainingSetting));
        driver.settle(2_000);
        // The list of trainings shows the content's title for the saved copy.
        assertTrue(AppDriver.texts(driver.current).contains("Colour reaction"));
    }

    /** Taps per player never go below one. */
    @Test
    public void tapsPerPlayerStopAtOne() {
        openDetail("Colour reaction");
        // Three presses take taps per player from 4 to 1.
        for (int i = 0; i < 3; i++) {
            driver.click(R.id.player_minus_btn);
        }
        assertEquals("1", text(R.id.tapPerPlayerCnt));
        // A fourth press at 1 leaves the count unchanged and shows the toast instead.
        driver.click(R.id.player_minus_btn);
        assertEquals("1", text(R.id.tapPerPlayerCnt));
        assertEquals("플레이어당 탭은 1개 이상이어야 합니다.", AppDriver.toast());
    }

    /** A play time of zero and a delay range that does not rise are refused, and their dialogs stay open. */
    @Test
    public void zeroPlayTimeAndFallingDelayAreRefused() {
        openDetail("Colour reaction");
        driver.click(R.id.playTimeBtn);
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.secondOnlyPick)).setValue(0);
        click(R.id.dialogApplyBtn);
        assertEquals("플레이 시간은 0보다 커야 합니다.", AppDriver.toast());
        assertTrue(time.isShowing());
        // Play time 0 is refused: exerTime in gameConfig keeps 30 and the dialog stays open.
        assertEquals(30, ActivityStack.getInstance().gameConfig.getExerTime());
        // Apply did not close the dialog, so it is dismissed by hand before the next step.
        time.dismiss();

        driver.start(driver.click(R.id.detailTwoSet));
        driver.click(R.id.delayTime);
        Dialog delay = ShadowDialog.getLatestDialog();
        // Random delay shows both pickers; a start of 3 above an end of 2 is refused.
        click(R.id.delayRandomBtn);
        ((NumberPicker) delay.findViewById(R.id.delayStartPick)).setValue(3);
        ((NumberPicker) delay.findViewById(R.id.delayEndPick)).setValue(2);
        click(R.id.dialogApplyBtn);
        assertTrue(delay.isShowing());
        // endDelayTime stays 0, so nothing from the refused range reached the config.
        assertEquals(0, ActivityStack.getInstance().gameConfig.getEndDelayTime());
        assertEquals("지연 시간을 확인해 주세요. 시작 시간이 끝 시간보다 짧아야 합니다.", AppDriver.toast());
    }

    /**
     * The checks before saving or starting: home/away colours beyond the taps per player send to
     * the colour screen, and too few chosen players to the player screen.
     */
    @Test
    public void homeAwayAndPlayerChecksSendToTheirSettings() {
        openDetail("Home and away");
        // This content opens with two players.
        assertEquals("2", text(R.id.playerCnt));
        // Saving checks the chosen players first and offers to go to player settings.
        driver.click(R.id.saveTrn);
        assertEquals("선택한 플레이어가 부족합니다.\n확인을 누르면 플레이어 설정으로 이동합니다.", alertText());
        // clickAlertOk presses OK and returns the intent fired within 1 s.
        Intent next = clickAlertOk();
        assertEquals(PlayerSettingActivity.class.getName(), next.getComponent().getClassName());

        // Five minus presses lower taps per player (never below one), leaving fewer taps than
        // home/away colours.
        for (int i = 0; i < 5; i++) {
            driver.click(R.id.player_minus_btn);
        }
        // Start now shows the colour alert, not the player one.
        driver.click(R.id.startTrn);
        assertEquals("홈어웨이 색상이 플레이어당 탭 수보다 많습니다.\n확인을 누르면 색상 설정으로 이동합니다.", alertText());
        next = clickAlertOk();
        assertEquals(ContentHomeAwayActivity.class.getName(), next.getComponent().getClassName());
        // Neither refused action stored this content at the backend.
        assertFalse(AppDriver.get(backend, "/api/v1/user_contents").contains("Home and away"));
    }

    /** A second player slot must be given one of my players before the setup is taken; a player already chosen is refused. */
    @Test
    public void everyPlayerSlotMustBeChosen() throws IOException {
        // Kim is added before login, so the demo account has two players to choose from.
        addPlayer("Kim");
        Activity detail = openDetail("Colour reaction");
        // The intent is kept so the setup's result can be delivered against it later.
        Intent players = driver.click(R.id.playerBtn);
        Activity setup = driver.start(players);
        driver.click(R.id.button_plus_player);
        // The new second slot is still empty, so OK is refused and the setup stays open.
        driver.click(R.id.btn_ok);
        assertEquals("모든 플레이어를 선택해 주세요.", AppDriver.toast());
        assertFalse(setup.isFinishing());

        RecyclerView slots = setup.findViewById(R.id.recyclerview);
        slots.getChildAt(1).findViewById(R.id.setPlayer).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.ViewGroup buttons = sheet.findViewById(R.id.plusTapLayout);
        // In the sheet for slot 1, button 0 is the player already in slot 0 and is refused; button
        // 1 picks Kim.
        buttons.getChildAt(0).performClick();
        assertEquals("이미 설정된 플레이어입니다.", AppDriver.toast());
        buttons.getChildAt(1).performClick();
        click(R.id.dialogApplyBtn);
        driver.click(R.id.btn_ok);
        assertTrue(setup.isFinishing());
        // The setup's result intent is delivered to the detail screen by hand, with request code
        // 5.
        shadowOf(detail).receiveResult(players, 5, shadowOf(setup).getResultIntent());
        driver.current = detail;
        assertEquals("2", text(R.id.playerCnt));
        // Two players at 4 taps each gives a tap count of 8.
        assertEquals("8", text(R.id.tapCnt));
        assertEquals("Kim", ActivityStack.getInstance().gameConfig.extraItems.get(1).getName());
    }

    /** The reversi mode keeps its player count: the player button only says so. */
    @Test
    public void reversiKeepsItsPlayers() {
        openDetail("Reverse reaction");
        // A null intent means no screen was started.
        assertEquals(null, driver.click(R.id.playerBtn));
        assertEquals("이 게임 모드에서는 플레이어 수를 바꿀 수 없습니다.", AppDriver.toast());
    }

    /** From the hub after login: the home card with this title, its content page, then the page's detail screen. */
    Activity openDetail(String title) {
        // Each call logs in afresh and replaces driver and hub.
        driver = AppDriver.loggedInHub(backend);
        hub = driver.current;
        // Waits up to 20 s for the health page's card list to fill.
        assertTrue(AppDriver.until(() -> cards() != null && cards().getChildCount() > 0, 20_000));
        CircuitAdapter adapter = (CircuitAdapter) cards().getAdapter();
        int position = 0;
        // Linear search by title; an absent title runs past the end of the list and fails with an
        // index error.
        while (!adapter.items.get(position).title.equals(title)) {
            position++;
        }
        // Scrolled first, since a view holder is only found for a position that has been laid out.
        cards().scrollToPosition(position);
        driver.settle(300);
        cards().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gameDetail).performClick();
        // Clicking the card's detail button fires the content page's intent, which is started
        // here.
        driver.start(driver.settle(1_000));
        // Waits until the content page has loaded this title into the shared gameConfig.
        assertTrue(AppDriver.until(() -> ActivityStack.getInstance().gameConfig != null && title.equals(ActivityStack.getInstance().gameConfig.getTitle()), 5_000));
        Activity detail = driver.start(driver.click(R.id.slideUpBtn));
        driver.settle(500);
        assertFalse(detail.isFinishing());
        return detail;
    }

    /**
     * Returns null while the pager has no fragment yet, so the wait in openDetail keeps polling.
     */
    static RecyclerView cards() {
        HealthFragment page = (HealthFragment) HomeFragment.pagerAdapter.fragment;
        return page == null ? null : page.recyclerView;
    }

    /** n taps in range, connected as the scanner leaves them. */
    Taps connectedTaps(int n) {
        // turnOn(n) makes n taps, each connected through the service binder with a null second
        // argument.
        Taps taps = Taps.turnOn(n);
        for (int i = 0; i < n; i++) {
            ((ProximityService.ProximityBinder) service.binder).connect(taps.get(i).device, null);
        }
        // Waits until all n are connected and the last one reports ready.
        assertTrue(AppDriver.until(() -> taps.connected().size() == n && taps.get(n - 1).ready(), 5_000));
        return taps;
    }

    static standin.taps.Tap lit(Taps taps) {
        for (standin.taps.Tap tap : taps.all()) {
            if (tap.lit()) {
                return tap;
            }
        }
        return null;
    }

    /**
     * Always acts on the latest dialog, then settles 300 ms so the click's effects arrive.
     */
    void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        driver.settle(300);
    }

    /**
     * Reads from driver.current, so it depends on the tests keeping that field on the right
     * screen.
     */
    String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertText)).getText().toString();
    }

    Intent clickAlertOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkBtn).performClick();
        return driver.settle(1_000);
    }

    /** Registers another player of mine at the backend, as the players screen would. */
    void addPlayer(String name) throws IOException {
        // POSTs a new player with a token from logging in as the demo account; the reply must
        // carry code 100.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/players").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", AppDriver.loginToken(backend, "01000000000", "demo1234"));
        c.getOutputStream().write(("{\"name\":\"" + name + "\",\"color\":\"3\",\"sex\":\"1\",\"age_tp\":\"2\"}").getBytes("UTF-8"));
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":100"));
    }
}
