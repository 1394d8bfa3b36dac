package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingMakeActivityTest {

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

    @Test
    public void explore() {
        Activity hub = driver.current;
        Intent next = driver.click(R.id.m_make);
        System.out.println("NEXT " + next);
        TrainingMakeActivity make = (TrainingMakeActivity) driver.start(next);
        driver.click(R.id.saveBtn);
        System.out.println("TOAST1 " + AppDriver.toast());
        driver.type(R.id.trainingTitleEdt, "My drill");
        driver.type(R.id.traningDescEdt, "Hit every light.");
        driver.click(R.id.saveBtn);
        System.out.println("TOAST2 " + AppDriver.toast());
        ((CheckBox) make.findViewById(R.id.cb_exer_element_1)).setChecked(true);
        ((CheckBox) make.findViewById(R.id.cb_category_depth2_11)).setChecked(true);
        driver.click(R.id.saveBtn);
        System.out.println("TOAST3 " + AppDriver.toast());
        Intent color = driver.click(R.id.colorSetBtn);
        System.out.println("COLOR " + color);
        Activity colorScreen = driver.start(color);
        driver.click(R.id.ledBtn_1);
        driver.click(R.id.ledBtn_3);
        driver.click(R.id.btn_ok);
        System.out.println("RESULT " + shadowOf(colorScreen).getResultCode() + " fin=" + colorScreen.isFinishing());
        shadowOf(make).receiveResult(color, shadowOf(colorScreen).getResultCode(), shadowOf(colorScreen).getResultIntent());
        driver.current = make;
        driver.click(R.id.saveBtn);
        System.out.println("TOAST4 " + AppDriver.toast());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DIALOG " + d + " " + (d != null && d.isShowing()));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = driver.settle(500);
        System.out.println("OPEN " + open + " " + open.getExtras());
        driver.current = hub;
        driver.start(driver.click(R.id.TrainingSetting));
        driver.settle(2000);
        System.out.println(AppDriver.texts(driver.current));
    }
}
