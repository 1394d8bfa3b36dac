package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void scanConnectAndBlinkATap() {
        Taps taps = phoneWithTaps(2);
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        ((RecyclerViewTabFragmentActivity) driver.current).tapLayout.performClick();
        ScannerActivity scanner = (ScannerActivity) driver.start(driver.settle(1000));
        driver.settle(3000);
        System.out.println("found " + scanner.deviceAdapter.getCount() + " " + AppDriver.texts(scanner));
        View row = scanner.deviceAdapter.getView(0, null, scanner.deviceGrid);
        row.findViewById(R.id.scanDeviceFrm).performClick();
        driver.settle(2000);
        System.out.println("connected " + taps.connected() + " " + AppDriver.texts(scanner));
        for (int i = 0; i < 2; i++) System.out.println(taps.get(i) + " " + taps.get(i).commands());
        System.out.println("children " + scanner.connectList.getChildCount());
        scanner.connectList.getChildAt(0).findViewById(R.id.connectionLed).performClick();
        driver.settle(500);
        System.out.println("blink " + taps.get(0).commands() + " " + taps.get(0).ledState().on());
        driver.click(R.id.autoSet);
        AppDriver.until(() -> taps.connected().size() == 2, 5000);
        driver.settle(1000);
        System.out.println("autoset " + taps.connected() + " " + AppDriver.texts(scanner));
        driver.click(R.id.all_light_on_Btn);
        System.out.println("allon " + taps.get(0).ledState() + " " + taps.get(1).ledState() + AppDriver.texts(scanner));
        driver.click(R.id.all_light_on_Btn);
        System.out.println("alloff " + taps.get(0).ledState() + " " + taps.get(1).ledState() + AppDriver.texts(scanner));
        scanner.connectList.getChildAt(1).findViewById(R.id.connectionDevice).performClick();
        driver.settle(1000);
        System.out.println("disc1 " + taps.connected() + AppDriver.texts(scanner));
        driver.click(R.id.disconnect_Btn);
        System.out.println("discall " + taps.connected() + AppDriver.texts(scanner));
        driver.settle(3000);
        System.out.println("after " + taps.connected() + AppDriver.texts(scanner));
    }

    /** The phone as its user sets it up for the taps: Bluetooth on, its permissions granted; the tap service bound as the system binds it. */
    static Taps phoneWithTaps(int n) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ProximityService service = Robolectric.buildService(ProximityService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProximityService.class), service.onBind(new Intent()));
        return Taps.turnOn(n);
    }
}
