/*
 * Drives the tap order setting screen end to end under Robolectric against a BackendServer started
 * per test. Orders are created straight over HTTP with the logged-in session's token, then the
 * screen is reached from the hub through the scanner. Each test calls hub() first, which sets the
 * backend field that saveOrder, request and tearDown rely on. The row helpers build list rows from
 * the adapter rather than from the laid-out ListView. openTapOrders and the row helpers are
 * static, so other tests can call them.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.auth.SessionPrefs;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.taps.Taps;

@RunWith(RobolectricTestRunner.class)
public class TapOrderSettingActivityTest {

    /**
     * Set by hub(); null until then, which stopBackend accepts in tearDown.
     */
    BackendServer backend;

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /** Scanner → tap order setting lists the saved order; applying it reopens the scanner, which connects its taps in its order. */
    @Test
    public void appliesASavedTapOrder() throws IOException {
        // Three taps, but the saved order names only taps 2 and 0, so exactly two should connect.
        Taps taps = ScannerActivityTest.phoneWithTaps(3);
        AppDriver driver = hub();
        // With saveOrder's numbering, tap 2 becomes tap_no 1 and tap 0 becomes tap_no 2.
        saveOrder("Court B", taps.get(2).address(), taps.get(0).address());
        TapOrderSettingActivity screen = openTapOrders(driver);
        assertEquals("Court B", nameOfRow(screen, 0));

        // The row click opens a dialog, and its negative button is the one that applies the order.
        row(screen, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Expected to be the scanner's intent, started within 500 ms of virtual time.
        Intent next = driver.settle(500);
        assertTrue(screen.isFinishing());
        ScannerActivity scanner = (ScannerActivity) driver.start(next);
        // Both must hold: two connected devices and the scanner's tapOrder field back to null.
        assertTrue(AppDriver.until(() -> scanner.proximityService.getConnectedDevices().size() == 2 && scanner.tapOrder == null, 30_000));

        // Connection order follows the saved order, not the taps' indices: tap 2 first, then tap
        // 0.
        assertEquals(taps.get(2).address(), scanner.proximityService.getConnectedDevices().get(0).getAddress());
        assertEquals(taps.get(0).address(), scanner.proximityService.getConnectedDevices().get(1).getAddress());
        // Seen from the taps' side as well, only two of the three are connected, and tap 1 stays
        // out.
        assertEquals(2, taps.connected().size());
    }

    /** The row's delete removes the order at the backend and the reloaded list is empty. */
    @Test
    public void deletesASavedTapOrder() throws IOException {
        Taps taps = ScannerActivityTest.phoneWithTaps(1);
        AppDriver driver = hub();
        saveOrder("Court C", taps.get(0).address());
        TapOrderSettingActivity screen = openTapOrders(driver);

        // The delete button sits inside the row view that row() builds.
        row(screen, 0).findViewById(R.id.tap_order_delete).performClick();
        driver.settle(1_000);

        assertEquals("Deleted.", AppDriver.toast());
        // Checked at the backend itself, not only in the screen's list.
        assertEquals(0, ScannerActivityTest.tapOrders(backend).size());
        assertEquals(View.VISIBLE, screen.noDataText.getVisibility());
        assertEquals(0, screen.tapOrderList.getAdapter().getCount());
    }

    /** An order already deleted elsewhere: the backend's refusal is shown and the list stays. */
    @Test
    public void deletingAnOrderThatIsGoneShowsTheRefusal() throws IOException {
        Taps taps = ScannerActivityTest.phoneWithTaps(1);
        AppDriver driver = hub();
        // The id is kept so the order can be removed behind the screen's back.
        String id = saveOrder("Court D", taps.get(0).address());
        TapOrderSettingActivity screen = openTapOrders(driver);
        // Deleted at the backend after the list loaded, so the screen still shows a row for it.
        request("DELETE", "/api/v1/delete_tap_order/" + id, null);

        row(screen, 0).findViewById(R.id.tap_order_delete).performClick();
        driver.settle(1_000);

        assertEquals("No such tap order.", AppDriver.toast());
        // The list is not reloaded on the refusal, so it still has its one row.
        assertEquals(1, screen.tapOrderList.getAdapter().getCount());
    }

    /**
     * Must run before saveOrder or request, which use the backend field and the token that
     * loggedInHub stores.
     */
    AppDriver hub() {
        backend = AppDriver.startBackend();
        return AppDriver.loggedInHub(backend);
    }

    /** Hub drawer → tap → the scanner's tap order setting button. */
    static TapOrderSettingActivity openTapOrders(AppDriver driver) {
        // openScanner leaves the scanner current, and clicking its setting button must finish it.
        ScannerActivity scanner = ScannerActivityTest.openScanner(driver);
        TapOrderSettingActivity screen = (TapOrderSettingActivity) driver.start(driver.click(R.id.tapOrderSetting));
        assertTrue(scanner.isFinishing());
        // Gives the screen's list load up to one second of virtual time.
        driver.settle(1_000);
        return screen;
    }

    static View row(TapOrderSettingActivity screen, int position) {
        // Passing no recycled view makes the adapter build a fresh row, usable even when the
        // ListView has laid out no children.
        return screen.tapOrderList.getAdapter().getView(position, null, screen.tapOrderList);
    }

    static String nameOfRow(TapOrderSettingActivity screen, int position) {
        return ((android.widget.TextView) row(screen, position).findViewById(R.id.tap_order_name)).getText().toString();
    }

    /** A tap order the user saved before (from another phone), numbered from 1 in the given order; returns its id. */
    String saveOrder(String name, String... addresses) throws IOException {
        StringBuilder taps = new StringBuilder();
        // For addresses (A, B) this yields
        // {"tap_no":1,"tap_mac_addr":"A"},{"tap_no":2,"tap_mac_addr":"B"}, with the comma added
        // only before the second and later entries.
        for (int i = 0; i < addresses.length; i++) {
            taps.append(i > 0 ? "," : "").append("{\"tap_no\":").append(i + 1).append(",\"tap_mac_addr\":\"").append(addresses[i]).append("\"}");
        }
        String reply = request("POST", "/api/v1/create_tap_order", "{\"tap_order\":[" + taps + "],\"name\":\"" + name + "\"}");
        // The id is read from data.tap_order_id of the reply as a string.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("tap_order_id").getAsString();
    }

    String request(String method, String path, String body) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        // Sends the token that loggedInHub stored, so the orders belong to the logged-in account.
        c.setRequestProperty("Authorization", SessionPrefs.getInstance().getAccessToken(app, 546));
        // A null body sends nothing, as for the DELETE call.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws for a status of 400 or above, so a refusal
        // fails the test instead of returning a body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
