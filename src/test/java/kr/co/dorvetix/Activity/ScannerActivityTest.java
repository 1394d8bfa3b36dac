package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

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
public class ScannerActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /** Hub drawer → tap: the scan finds the taps, a row connects its tap, and the row's light blinks that tap. */
    @Test
    public void scanConnectAndBlinkATap() {
        Taps taps = phoneWithTaps(2);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);
        assertEquals(2, scanner.deviceAdapter.getCount());

        scanner.deviceAdapter.getView(0, null, scanner.deviceGrid).findViewById(R.id.scanDeviceFrm).performClick();
        driver.settle(2_000);
        String address = scanner.proximityService.getConnectedDevices().get(0).getAddress();
        assertEquals(1, taps.connected().size());
        assertEquals(address, taps.connected().get(0).address());
        assertTrue(AppDriver.texts(scanner).contains("90"));

        connectedRow(driver, scanner, 0).findViewById(R.id.connectionLed).performClick();
        driver.settle(500);
        assertEquals("1B6100030000" + "0000", taps.byAddress(address).lastCommand());
        assertTrue(taps.byAddress(address).ledState().on());
    }

    /** Auto set connects every found tap; all lights number them in order and go off again; one tap and then all are disconnected. */
    @Test
    public void autoSetThenLightsAndDisconnects() {
        Taps taps = phoneWithTaps(3);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);

        driver.click(R.id.autoSet);
        assertTrue(AppDriver.until(() -> taps.connected().size() == 3 && scanner.proximityService.getConnectedDevices().size() == 3, 30_000));
        driver.settle(500);

        driver.click(R.id.all_light_on_Btn);
        for (int i = 0; i < 3; i++) {
            String address = scanner.proximityService.getConnectedDevices().get(i).getAddress();
            assertEquals("1B6100030000" + String.format("%04d", i), taps.byAddress(address).ledState().command);
        }
        driver.click(R.id.all_light_on_Btn);
        for (int i = 0; i < 3; i++) {
            assertFalse(taps.get(i).ledState().on());
        }

        String last = scanner.proximityService.getConnectedDevices().get(2).getAddress();
        connectedRow(driver, scanner, 2).findViewById(R.id.connectionDevice).performClick();
        driver.settle(1_000);
        assertFalse(taps.byAddress(last).connected());
        assertEquals(2, taps.connected().size());

        driver.click(R.id.disconnect_Btn);
        driver.settle(1_000);
        assertEquals(0, taps.connected().size());
        assertEquals(0, scanner.proximityService.getConnectedDevices().size());
    }

    /** With nothing found or connected, auto set and all lights tell the user so. */
    @Test
    public void withoutTapsAutoSetAndAllLightsSaySo() {
        phoneWithTaps(0);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);

        driver.click(R.id.autoSet);
        assertEquals(scanner.getString(R.string.scan_connet_tap_no), AppDriver.toast());
        driver.click(R.id.all_light_on_Btn);
        assertEquals(scanner.getString(R.string.scan_tap_no), AppDriver.toast());
    }

    /** The taps connected when the scanner is left are saved; with auto connect on (Settings), the next scanner reconnects them. */
    @Test
    public void savedTapsReconnectWhenAutoConnectIsOn() {
        Taps taps = phoneWithTaps(2);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);
        scanner.deviceAdapter.getView(1, null, scanner.deviceGrid).findViewById(R.id.scanDeviceFrm).performClick();
        driver.settle(2_000);
        String saved = taps.connected().get(0).address();
        scanner.findViewById(R.id.btn_back).performClick();
        driver.settle(500);

        // the taps are switched off and on again: nothing is connected any more
        Taps.turnOff();
        driver.settle(500);
        taps = Taps.turnOn(2);
        driver.current = driver.screens.get(driver.screens.size() - 2);
        ((RecyclerViewTabFragmentActivity) driver.current).settingLayout.performClick();
        driver.start(driver.settle(1_000));
        driver.click(R.id.autoConnBtn);
        ScannerActivity next = (ScannerActivity) driver.start(driver.click(R.id.btn_top_title_tap));
        driver.settle(2_000);

        assertEquals(1, taps.connected().size());
        assertEquals(saved, taps.connected().get(0).address());
        assertEquals(saved, next.proximityService.getConnectedDevices().get(0).getAddress());
    }

    /** The save dialog stores the connected taps, numbered in their order, under the typed name. */
    @Test
    public void savesTheConnectedTapsAsANamedTapOrder() throws IOException {
        Taps taps = phoneWithTaps(2);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);
        driver.click(R.id.autoSet);
        assertTrue(AppDriver.until(() -> scanner.proximityService.getConnectedDevices().size() == 2, 30_000));

        driver.click(R.id.tap_order_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tapOrderTitle)).setText("Court A");
        dialog.findViewById(R.id.filterSetBtn).performClick();
        driver.settle(1_000);

        assertEquals("저장 되었습니다.", AppDriver.toast());
        assertFalse(dialog.isShowing());
        JsonArray orders = tapOrders(backend);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("Court A", order.get("name").getAsString());
        JsonArray saved = order.getAsJsonArray("tap_order");
        for (int i = 0; i < 2; i++) {
            assertEquals(i + 1, saved.get(i).getAsJsonObject().get("tap_no").getAsInt());
            assertEquals(scanner.proximityService.getConnectedDevices().get(i).getAddress(),
                    saved.get(i).getAsJsonObject().get("tap_mac_addr").getAsString());
        }
    }

    /** A save the backend cannot take shows the failure text. */
    @Test
    public void aFailedSaveSaysSo() {
        phoneWithTaps(1);
        AppDriver driver = hub();
        ScannerActivity scanner = openScanner(driver);
        backend.stop();

        driver.click(R.id.tap_order_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.filterSetBtn).performClick();
        driver.settle(1_000);

        assertTrue(AppDriver.toast().startsWith(scanner.getString(R.string.failed_server_insert)));
    }

    AppDriver hub() {
        backend = AppDriver.startBackend();
        return AppDriver.loggedInHub(backend);
    }

    /** The drawer's tap item; the scan runs until its first batch of results is in. */
    static ScannerActivity openScanner(AppDriver driver) {
        ((RecyclerViewTabFragmentActivity) driver.current).tapLayout.performClick();
        ScannerActivity scanner = (ScannerActivity) driver.start(driver.settle(1_000));
        driver.settle(3_000);
        return scanner;
    }

    /** The row of the connected tap at this position, scrolled into view. */
    static View connectedRow(AppDriver driver, ScannerActivity scanner, int position) {
        scanner.connectList.scrollToPosition(position);
        driver.settle(300);
        return scanner.connectList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The signed-in user's tap orders at the backend. */
    static JsonArray tapOrders(BackendServer backend) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/tap_order").openConnection();
        c.setRequestProperty("Authorization", SessionPrefs.getInstance().getAccessToken(app, 546));
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
        return reply.getAsJsonObject("data").getAsJsonArray("result");
    }

    /**
     * The phone as its user sets it up for the taps: Bluetooth on and its permissions granted; the
     * phone has BLE, the tap service is bound as the system binds it. Then n tap stand-ins are switched on.
     */
    static Taps phoneWithTaps(int n) {
        AppDriver.bluetoothPhone();
        return Taps.turnOn(n);
    }
}
