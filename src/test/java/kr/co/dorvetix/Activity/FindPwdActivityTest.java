/*
 * Robolectric tests of password recovery against a fresh backend: openFindPwd goes from launch
 * through the login screen to the find-password screen. The phone's SMS code is read from the
 * backend, checked, and then a new password is set and used to log in. The other test walks
 * through each refusal in order: no code requested, an unknown number, a wrong code, and
 * mismatched new passwords.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    /**
     * The demo account's phone, which the backend knows.
     */
    static final String PHONE = "01000000000";

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** From the start: intro, login, then "find password". */
    void openFindPwd() {
        driver = AppDriver.launch();
        driver.start(driver.settle(10_000));
        driver.start(driver.click(R.id.login));
        Intent find = driver.click(R.id.find_pwd);
        assertEquals(FindPwdActivity.class.getName(), find.getComponent().getClassName());
        driver.start(find);
    }

    /** Logs in from the login screen the app has opened. */
    Intent login(Intent loginScreen, String password) {
        // Starts the login screen the app fired, so it becomes driver.current, then returns the
        // intent the login fires.
        driver.start(loginScreen);
        driver.type(R.id.phoneNumber, PHONE);
        driver.type(R.id.password, password);
        return driver.click(R.id.login_btn);
    }

    @Test
    public void smsCodeThenNewPasswordThenLoginWithIt() {
        openFindPwd();
        driver.type(R.id.phonechk_edit_text, PHONE);
        driver.click(R.id.phonechk);
        // The code the backend issued for this phone after phonechk asked for it.
        driver.type(R.id.sms_chk_edit_text, backend.smsCode(PHONE));
        driver.click(R.id.sms_chk);
        Intent newPwd = driver.click(R.id.btn_find_pwd);
        assertEquals(NewPwdActivity.class.getName(), newPwd.getComponent().getClassName());
        driver.start(newPwd);
        driver.type(R.id.change_new_password, "new123!x");
        driver.type(R.id.change_new_password_confirm, "new123!x");

        Intent loginScreen = driver.click(R.id.change_password_btn);

        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        // The new password logs in and goes to the hub.
        assertEquals(RecyclerViewTabFragmentActivity.class.getName(), login(loginScreen, "new123!x").getComponent().getClassName());
    }

    @Test
    public void unsentWrongOrUnknownCodesAndAMismatchedPasswordShowTheirMessages() {
        openFindPwd();
        // Checking a code before one was requested is refused with the first toast.
        driver.type(R.id.sms_chk_edit_text, "123456");
        driver.click(R.id.sms_chk);
        assertEquals("인증번호 받기를 먼저 눌러 주세요.", AppDriver.toast());
        driver.type(R.id.phonechk_edit_text, "01099999999");
        driver.click(R.id.phonechk);
        // The unknown number's message comes from the backend reply.
        assertEquals("No account uses this phone number.", AppDriver.toast());

        driver.type(R.id.phonechk_edit_text, PHONE);
        driver.click(R.id.phonechk);
        // Picks a six-digit code certain to differ from the one the backend issued.
        driver.type(R.id.sms_chk_edit_text, "000000".equals(backend.smsCode(PHONE)) ? "111111" : "000000");
        driver.click(R.id.sms_chk);
        assertEquals("The code is wrong.", AppDriver.toast());
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.sms_chk_text).getVisibility());
        // While the code is unconfirmed, the find button starts no screen.
        assertNull(driver.click(R.id.btn_find_pwd));

        driver.type(R.id.sms_chk_edit_text, backend.smsCode(PHONE));
        driver.click(R.id.sms_chk);
        driver.start(driver.click(R.id.btn_find_pwd));
        driver.type(R.id.change_new_password, "new123!x");
        driver.type(R.id.change_new_password_confirm, "new123!y");
        // Mismatched passwords start no screen and show the mismatch toast.
        assertNull(driver.click(R.id.change_password_btn));
        assertEquals("비밀번호가 서로 다릅니다.", AppDriver.toast());
    }
}
