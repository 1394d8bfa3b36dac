/*
 * Robolectric tests of the first login of a new account: setUp registers a fresh account at the
 * backend, and firstLogin walks from launch through the intro and login screen to the favourites
 * screen. One test then picks favourites and follows permissions and tap registration into the
 * hub; the other presses go with nothing picked.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Aes;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteChoiceActivityTest {

    /**
     * A number distinct from the demo account, so the account has never logged in.
     */
    static final String PHONE = "01077778888";
    static final String PASSWORD = "fresh12!";

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() throws IOException {
        backend = AppDriver.startBackend();
        signUp(PHONE, PASSWORD, "fresh");
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** A new account at the stand-in, as the join screen registers it; it has never logged in. */
    void signUp(String phone, String password, String nick) throws IOException {
        JsonObject body = new JsonObject();
        // Phone and password are encrypted with the sign-up key before sending; nickname, birth
        // date and sex go as plain text.
        body.addProperty("phone", Aes.encrypt(Aes.SIGN_UP, phone));
        body.addProperty("password", Aes.encrypt(Aes.SIGN_UP, password));
        body.addProperty("nick_name", nick);
        body.addProperty("dob", "20000101");
        body.addProperty("sex", "1");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/sign-up").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The sign-up reply must carry code 100 or the test stops in setUp.
        assertEquals(100, JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt());
    }

    /** From the start: intro, login; the first login of an account opens the favourites. */
    void firstLogin() {
        driver = AppDriver.launch();
        // Waits up to 10 s for the intro to fire its next screen, then starts it.
        driver.start(driver.settle(10_000));
        driver.start(driver.click(R.id.login));
        driver.type(R.id.phoneNumber, PHONE);
        driver.type(R.id.password, PASSWORD);
        Intent favourites = driver.click(R.id.login_btn);
        // Because the account is new, the login goes to favourites rather than the hub.
        assertEquals(FavoriteChoiceActivity.class.getName(), favourites.getComponent().getClassName());
        driver.start(favourites);
    }

    @Test
    public void firstLoginPicksFavouritesThenPermissionsThenTapLaterIntoTheHub() {
        firstLogin();
        // Picks two favourites before pressing go.
        driver.click(R.id.choice1);
        driver.click(R.id.choice21);

        Intent authority = driver.click(R.id.goBtn);

        assertEquals(AuthorityActivity.class.getName(), authority.getComponent().getClassName());
        driver.start(authority);
        Intent regTap = driver.click(R.id.authority_ok);
        assertEquals(RegTapActivity.class.getName(), regTap.getComponent().getClassName());
        driver.start(regTap);
        // Putting tap registration off leads straight into the hub.
        assertEquals(RecyclerViewTabFragmentActivity.class.getName(), driver.click(R.id.later_enroll_Btn).getComponent().getClassName());
    }

    /** Nothing picked: the go button only asks for a choice. */
    @Test
    public void goWithoutAChoiceAsksForOne() {
        firstLogin();

        // A null intent means go started no screen.
        assertNull(driver.click(R.id.goBtn));
        assertEquals("좋아하는 운동을 하나 이상 선택해 주십시요. ", AppDriver.toast());
    }
}
