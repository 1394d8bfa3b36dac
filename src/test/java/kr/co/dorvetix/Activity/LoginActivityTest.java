/*
 * Drives the login screen from a cold launch against a backend started for each test. One test
 * logs the seed account in with auto-login ticked, checks that the hub opens and a token is
 * stored, then launches again and expects the hub without any typing. The other checks the
 * empty-field toast and the wrong-password message, with no navigation. openLogin creates the
 * driver, so each test must call it before touching the screen.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import app.auth.SessionPrefs;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        // Started before and stopped after every test, so each test sees its own backend with the
        // seed account.
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** From the start: intro, then its login button. */
    void openLogin() {
        driver = AppDriver.launch();
        // Waits up to ten seconds for the intro's own next intent, then opens that screen.
        driver.start(driver.settle(10_000));
        Intent login = driver.click(R.id.login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        driver.start(login);
    }

    /** The seed account has logged in before: login opens the hub, and with auto-login the next start does too. */
    @Test
    public void loginWithAutoLoginOpensTheHubNowAndOnTheNextStart() {
        openLogin();
        driver.type(R.id.phoneNumber, "01000000000");
        driver.type(R.id.password, "demo1234");
        ((CheckBox) driver.current.findViewById(R.id.login_auto_text)).setChecked(true);

        Intent hub = driver.click(R.id.login_btn);

        assertEquals(RecyclerViewTabFragmentActivity.class.getName(), hub.getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // Login must have saved a non-empty token, which the fresh launch below relies on to go
        // straight to the hub.
        assertTrue(SessionPrefs.getInstance().getAccessToken(context, 546).length() > 0);
        Intent next = AppDriver.launch().settle(10_000);
        assertEquals(RecyclerViewTabFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Empty fields are caught before the request; a wrong password shows the backend's message and stays. */
    @Test
    public void missingOrWrongCredentialsShowTheirMessages() {
        openLogin();
        driver.type(R.id.phoneNumber, "01000000000");
        // Only the phone number is filled, so the click must stop at the empty-field check before
        // any request.
        driver.click(R.id.login_btn);
        assertEquals("아이디 또는 비밀번호를 입력해주세요", AppDriver.toast());

        driver.type(R.id.password, "wrong1234");
        Intent next = driver.click(R.id.login_btn);

        // A null intent means the click started nothing, so the screen stays on login.
        assertNull(next);
        assertEquals("The phone number or password is wrong.", AppDriver.toast());
    }
}
