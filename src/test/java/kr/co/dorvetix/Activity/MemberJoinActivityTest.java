package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;

import app.auth.UserSession;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MemberJoinActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        // The FCM token the splash asks Firebase for (no Firebase host here); sign-up sends it.
        UserSession.getInstance().setRegistrationId("fcm-token");
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** From the start: intro, join, then the sign-up form on the user tab. */
    void openJoinForm() {
        driver = AppDriver.launch();
        driver.start(driver.settle(10_000));
        Intent join = driver.click(R.id.button1);
        assertEquals(MemberJoinActivity.class.getName(), join.getComponent().getClassName());
        driver.start(join);
    }

    /** Asks for a code for the phone and enters the one the stand-in sent. */
    void verifyPhone(String phone) {
        driver.type(R.id.phoneNumber, phone);
        driver.click(R.id.phonechck);
        driver.type(R.id.certificationNumber, backend.smsCode(phone));
        driver.click(R.id.certificationNumberOk);
    }

    @Test
    public void signUpWithAVerifiedPhoneLeadsToLoginWithTheJoinOkDialog() {
        openJoinForm();
        verifyPhone("01055556666");
        System.out.println("SESSION " + app.auth.UserSession.getInstance().getRegistrationId()+" "+app.auth.UserSession.getInstance().getDeviceId());
        System.out.println("TOAST " + AppDriver.toast() + " " + AppDriver.texts(driver.current));
        driver.type(R.id.nick, "newbie");
        driver.click(R.id.nickCheck);
        System.out.println("TOAST " + AppDriver.toast());

        driver.click(R.id.changeBirth);
        Dialog birth = ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.datePick)).updateDate(1990, 2, 15);
        birth.findViewById(R.id.dialogOkBtn).performClick();
        driver.click(R.id.sex_select);
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.woman_select).performClick();
        sex.findViewById(R.id.dialogOkBtn).performClick();

        driver.type(R.id.password, "abc123!");
        driver.type(R.id.confirmPassword, "abc123!");
        Intent login = driver.click(R.id.btn_join);
        System.out.println("TOAST " + AppDriver.toast() + " " + AppDriver.texts(driver.current));

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        driver.start(login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
