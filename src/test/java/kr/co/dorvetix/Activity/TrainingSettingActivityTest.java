package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingSettingActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend, "01000000001", "coach1234");
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    @Test
    public void explore() {
        Intent next = driver.click(R.id.TrainingSetting);
        System.out.println("NEXT " + next);
        driver.start(next);
        driver.settle(2000);
        TrainingSettingActivity a = (TrainingSettingActivity) driver.current;
        ListView lv = a.trainingList;
        System.out.println("COUNT " + lv.getAdapter().getCount());
        System.out.println(AppDriver.texts(a));
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.my_training_layout).performClick();
        System.out.println("OPEN " + driver.settle(500));
        row.findViewById(R.id.btn_top_title_more_vert_ic).performClick();
        PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener l = org.robolectric.Shadows.shadowOf(pm).getOnMenuItemClickListener();
        l.onMenuItemClick(pm.getMenu().getItem(0));
        Intent edit = driver.settle(500);
        System.out.println("EDIT " + edit + " " + edit.getExtras());
        row.findViewById(R.id.btn_top_title_more_vert_ic).performClick();
        pm = ShadowPopupMenu.getLatestPopupMenu();
        l = org.robolectric.Shadows.shadowOf(pm).getOnMenuItemClickListener();
        l.onMenuItemClick(pm.getMenu().getItem(1));
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle(1500);
        System.out.println("TOAST " + AppDriver.toast() + " COUNT " + a.trainingList.getAdapter().getCount());
        System.out.println(AppDriver.texts(a));
    }
}
