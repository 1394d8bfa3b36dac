package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GamePlayersSettingActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /**
     * Robolectric's Spinner calls onItemSelected at once from setSelection, with no child view until
     * the first layout; a device calls it after layout. The screen's load is held until it is laid out.
     */
    private void startLaidOut(Intent intent) {
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        driver.start(intent);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        laidOut.countDown();
        driver.settle(1000);
    }

    @Test
    public void explore() {
        driver.start(driver.click(R.id.playerSetting));
        driver.settle(2000);
        GamePlayersSettingActivity list = (GamePlayersSettingActivity) driver.current;
        Intent add = driver.click(R.id.btn_top_title_plus);
        System.out.println("ADD " + add);
        driver.start(add);
        driver.type(R.id.name, "kim");
        driver.click(R.id.led_3);
        driver.click(R.id.defaultButton);
        System.out.println("TOGGLE " + ((GamePlayersAddActivity) driver.current).toggleState);
        ((Spinner) driver.current.findViewById(R.id.age)).setSelection(2);
        driver.settle(500);
        driver.click(R.id.btn_go);
        System.out.println("TOAST " + AppDriver.toast() + " fin=" + driver.current.isFinishing());
        SwipeRefreshLayout.OnRefreshListener l = ReflectionHelpers.getField(list.refreshLayout, "mListener");
        l.onRefresh();
        driver.settle(1000);
        ListView lv = list.findViewById(R.id.plays_list);
        System.out.println("COUNT " + lv.getAdapter().getCount());
        System.out.println(AppDriver.texts(list));
        // default on row 0
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.playsMore).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.playsDefaultBtn).performClick();
        driver.settle(1000);
        System.out.println("TOAST " + AppDriver.toast() + " showing=" + d.isShowing());
        System.out.println(backend.url());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) System.out.println(lv.getAdapter().getItem(i) + " " + ((app.model.PlayerProfile) lv.getAdapter().getItem(i)).getDefaultYn());
        // delete row 1
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.playsMore).performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.playsDeleteBtn).performClick();
        Dialog c = ShadowDialog.getLatestDialog();
        c.findViewById(R.id.dialogOkBtn).performClick();
        driver.settle(1000);
        System.out.println("TOAST " + AppDriver.toast() + " COUNT " + lv.getAdapter().getCount());
        // edit row 0
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent edit = driver.settle(500);
        System.out.println("EDIT " + edit + " " + edit.getExtras());
        startLaidOut(edit);
        System.out.println(AppDriver.texts(driver.current));
        driver.type(R.id.name, "lee");
        driver.click(R.id.btn_go);
        System.out.println("TOAST " + AppDriver.toast() + " fin=" + driver.current.isFinishing());
        l.onRefresh();
        driver.settle(1000);
        System.out.println(AppDriver.texts(list));
    }
}
