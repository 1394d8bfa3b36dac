/*
 * Exercises the circuit detail screen. Each test starts the backend, logs into the hub and walks
 * through the circuit tabs to a row of the circuit list. It then checks the description, the
 * player sheet, the video dialog, the collapsing title or the checks made on taps.
 * openStarterCircuit fills the driver and service fields, and Taps.turnOn fills taps. connect
 * needs both service and taps set first. tearDown turns the taps off and stops the backend.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.taps.Tap;
import standin.taps.Taps;

@RunWith(RobolectricTestRunner.class)
public class CircuitDetailActivityTest {

    /**
     * Set by each test; one test stops the server itself and leaves this null before tearDown
     * runs.
     */
    BackendServer backend;

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /** The Starter circuit's description and exercises; the player sheet makes the picked player the circuit's only player. */
    @Test
    public void preparingShowsTheCircuitAndPicksThePlayer() throws IOException {
        backend = AppDriver.startBackend();
        // Added before the hub opens, so the player sheet lists two players.
        addPlayer("Second");
        CircuitDetailActivity detail = openStarterCircuit();

        // AppDriver.texts gathers the texts shown on the screen; the message of the failing
        // assertion prints them all.
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Colour reaction, then a sequence run.", "Colour reaction", "Sequence run")));
        driver.click(R.id.btn_player_set);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // buttonTexts skips any child that is not a Button, so only the player buttons are
        // compared, in layout order.
        assertEquals(List.of("demo", "Second"), buttonTexts(sheet.findViewById(R.id.plusTapLayout)));
        ((ViewGroup) sheet.findViewById(R.id.plusTapLayout)).getChildAt(1).performClick();
        // Apply follows the pick of child 1 of the layout.
        sheet.findViewById(R.id.dialogApplyBtn).performClick();

        assertFalse(sheet.isShowing());
        assertEquals("Second", detail.btn.getText().toString());
        // Applying replaces the session's content settings with a single entry for the picked
        // player, so the list size is 1, not 2.
        assertEquals("Second", ActivityStack.getInstance().userSession.contentSettings.get(0).getName());
        assertEquals(1, ActivityStack.getInstance().userSession.contentSettings.size());
    }

    /** Without the circuit's reply there is no current player: the player sheet opens with none preselected. */
    @Test
    public void playerSheetOpensWithoutTheCircuitReply() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        // Stopping the server after login makes the detail screen's circuit request fail; backend
        // is cleared so tearDown is handed no running server.
        backend.stop();
        backend = null;
        // The detail screen is started directly with id "1" rather than through the circuit list.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), CircuitDetailActivity.class).putExtra("id", "1"));
        driver.settle(1_000);
        driver.click(R.id.btn_player_set);
        ViewGroup players = ShadowDialog.getLatestDialog().findViewById(R.id.plusTapLayout);
        assertEquals(List.of("demo"), buttonTexts(players));
        // With no circuit reply, the one listed player is not marked selected.
        assertFalse(players.getChildAt(0).isSelected());
    }

    /** The options menu's video item opens the video dialog; its close button dismisses it. */
    @Test
    public void videoMenuOpensTheVideoDialog() {
        backend = AppDriver.startBackend();
        CircuitDetailActivity detail = openStarterCircuit();

        // Robolectric's clickMenuItem delivers the item as a selection in the options menu.
        shadowOf(detail).clickMenuItem(R.id.watch_video);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertNotNull(video.findViewById(R.id.circuit_video));
        video.findViewById(R.id.btn_out).performClick();
        assertFalse(video.isShowing());
    }

    /** The collapsing header shows the circuit's title only while it is collapsed. */
    @Test
    public void collapsedHeaderShowsTheTitle() {
        backend = AppDriver.startBackend();
        CircuitDetailActivity detail = openStarterCircuit();
        AppBarLayout appBar = detail.findViewById(R.id.appbar);
        CollapsingToolbarLayout toolbar = detail.findViewById(R.id.collapsing_toolbar);

        // A single space is the title while the header is expanded.
        assertEquals(" ", toolbar.getTitle().toString());
        // The second argument false skips the animation; settle lets the offset change reach the
        // title.
        appBar.setExpanded(false, false);
        driver.settle(300);
        assertEquals("Starter circuit", toolbar.getTitle().toString());
        appBar.setExpanded(true, false);
        driver.settle(300);
        assertEquals(" ", toolbar.getTitle().toString());
    }

    /** Fewer taps than the circuit needs: start asks to connect taps, and its OK opens the scanner. */
    @Test
    public void startWithTooFewTapsOffersTheScanner() {
        backend = AppDriver.startBackend();
        openStarterCircuit();

        // A null from click means no activity was started; the dialog appears instead.
        assertNull(driver.click(R.id.btn_start_circuit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialogOkBtn).performClick();
        Intent next = driver.settle(500);
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The light test needs the circuit's four taps: none or three connected are told apart; with
     * four, each tap lights in the player's colour (1) and goes off again.
     */
    @Test
    public void tapOrderTestNeedsTheCircuitsTapsThenLightsEach() {
        backend = AppDriver.startBackend();
        openStarterCircuit();
        // Four taps are powered, but none is connected yet.
        taps = Taps.turnOn(4);

        driver.click(R.id.btn_tap_order);
        // The first check fails with no tap connected at all.
        assertEquals("연결된 탭이 없습니다.", AppDriver.toast());
        // Three connected taps are still fewer than the circuit's four, which gives the second
        // toast.
        connect(3);
        driver.click(R.id.btn_tap_order);
        assertEquals("플레이어에 할당된 탭 수가 부족합니다.", AppDriver.toast());
        // The refused check sent nothing to any tap.
        assertTrue(taps.get(0).commands().isEmpty());
        connect(4);
        // Times the click itself, to show the lighting does not block it.
        long start = System.currentTimeMillis();
        driver.current.findViewById(R.id.btn_tap_order).performClick();
        // the click returns at once; the taps light one second each behind it
        assertTrue(System.currentTimeMillis() - start < 1_000);
        driver.settle(500);
        for (Tap tap : taps.all()) {
            // Each tap ends with exactly two commands, in this order.
            assertEquals(List.of("1B61000100", "1B61000000"), tap.commands());
        }
    }

    /** With auto-connect on, the circuit screen connects the saved taps; start then opens the circuit run. */
    @Test
    public void savedTapsConnectWhenTheCircuitOpens() {
        backend = AppDriver.startBackend();
        taps = Taps.turnOn(4);
        // Preferences file "kr_co_motion" opened with mode 0 (private); commit writes
        // synchronously, so the saved list exists before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("kr_co_motion", 0).edit().putBoolean("auto_connect_tap", true)
                .putString("connect_tap_list", "[\"C0:FF:EE:00:00:01\",\"C0:FF:EE:00:00:02\",\"C0:FF:EE:00:00:03\",\"C0:FF:EE:00:00:04\"]").commit();
        openStarterCircuit();

        // The screen connected all four saved taps without a call to connect.
        assertEquals(4, taps.connected().size());
        // With enough taps, start opens the circuit run, unlike the case with too few taps.
        Intent next = driver.click(R.id.btn_start_circuit);
        assertEquals(CircuitStartActivity.class.getName(), next.getComponent().getClassName());
    }

    AppDriver driver;
    ProximityService.ProximityBinder service;
    Taps taps;

    /** Hub, circuit tab, first circuit row, on a phone with Bluetooth on and the tap service bound as the system binds it. */
    CircuitDetailActivity openStarterCircuit() {
        driver = AppDriver.loggedInHub(backend);
        // Binding with an empty Intent returns the service's binder; it is kept in service so
        // connect can use it.
        service = (ProximityService.ProximityBinder) AppDriver.bluetoothPhone().onBind(new Intent());
        // The hub's HomeFragment is found by the tag "fragment".
        HomeFragment home = (HomeFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag("fragment");
        home.mainTabs.selectTab(home.mainTabs.getTabAt(2));
        driver.settle(500);
        home.subTabs.selectTab(home.subTabs.getTabAt(4));
        // settle returns the Intent the tab change started, and start launches it as the current
        // activity.
        driver.start(driver.settle(2_000));
        driver.settle(2_000);
        RecyclerView list = driver.current.findViewById(R.id.circuit_recyclerView);
        // The row at adapter position 1 is the one opened as the Starter circuit.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        driver.start(driver.settle(2_000));
        driver.settle(2_000);
        return (CircuitDetailActivity) driver.current;
    }

    /** Connects the first n taps, as the scanner screen would have done. */
    void connect(int n) {
        for (int i = 0; i < n; i++) {
            service.connect(taps.get(i).device, null);
        }
        // Waits up to 3000 for at least n connections; after connect(3), connect(4) connects the
        // first three again and needs one more.
        AppDriver.until(() -> service.getConnectedDevices().size() >= n, 3_000);
    }

    /**
     * Each call logs in again for a fresh token; the player is created with colour "2".
     */
    void addPlayer(String name) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/players").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", AppDriver.loginToken(backend, "01000000000", "demo1234"));
        c.getOutputStream().write(("{\"name\":\"" + name + "\",\"color\":\"2\",\"sex\":\"1\",\"age_tp\":\"3\"}").getBytes(StandardCharsets.UTF_8));
        // Only a 200 reply counts as stored.
        assertEquals(200, c.getResponseCode());
    }

    static List<String> buttonTexts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button) out.add(((Button) v).getText().toString());
        }
        return out;
    }
}
