/*
 * Checks the profile edit screen reached from a logged-in hub: the tests change fields and press
 * save, then verify the result both on the profile screen and in the user the backend stores.
 * setUp keeps the profile activity and the Intent that opened the edit screen, because the edit
 * screen's result has to be handed back to the profile screen by hand. storedUser reads the saved
 * values by posting a fresh login to the backend over HTTP.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Aes;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    BackendServer backend;
    AppDriver driver;
    Activity myProfile;
    Intent edit;

    /** From the hub: drawer profile image, then "edit". */
    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        myProfile = driver.start(driver.click(R.id.profileImg));
        // The edit Intent is kept so the save test can match its result back to the profile
        // screen.
        edit = driver.click(R.id.setProfile);
        driver.start(edit);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** The user as the stand-in keeps it, read as a new login would load it. */
    JsonObject storedUser() throws IOException {
        JsonObject body = new JsonObject();
        // Phone and password are sent encrypted with the login key; they belong to the seeded
        // account whose profile these tests edit.
        body.addProperty("phone", Aes.encrypt(Aes.LOGIN, "01000000000"));
        body.addProperty("password", Aes.encrypt(Aes.LOGIN, "demo1234"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/login").openConnection();
        c.setRequestMethod("POST");
        // setDoOutput must be set before a request body can be written.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws IOException on an error status, which fails
        // the test.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The user sits under data.user in the reply.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user");
    }

    @Test
    public void editedProfileIsSavedAtTheBackendAndShown() throws IOException {
        driver.type(R.id.changeNickName, "runner");
        driver.click(R.id.overlapNickName);
        driver.type(R.id.changeEmail, "runner@example.com");
        driver.type(R.id.changeHeight, "181");
        driver.type(R.id.changeWeight, "72");
        driver.click(R.id.changeBirth);
        Dialog birth = ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.datePick)).updateDate(1990, 2, 15);
        birth.findViewById(R.id.dialogOkBtn).performClick();
        ((Spinner) driver.current.findViewById(R.id.spinner_profile_change)).setSelection(0);

        driver.click(R.id.saveProfileBtn);

        // A successful save finishes the edit screen.
        assertTrue(driver.current.isFinishing());
        // Robolectric does not deliver the result on its own, so the finished screen's result code
        // and Intent are passed to the profile screen, which then shows the new nickname.
        shadowOf(myProfile).receiveResult(edit, shadowOf(driver.current).getResultCode(), shadowOf(driver.current).getResultIntent());
        assertEquals("runner", ((TextView) myProfile.findViewById(R.id.myNickName)).getText().toString());
        JsonObject user = storedUser();
        assertEquals("runner", user.get("nick_name").getAsString());
        assertEquals("runner@example.com", user.get("email").getAsString());
        assertEquals("181", user.get("height").getAsString());
        assertEquals("72", user.get("weight").getAsString());
        assertEquals("19900315", user.get("dob").getAsString());
        assertEquals("1", user.get("sex").getAsString());
    }

    /** A new nickname must be checked (and free) before the profile is saved. */
    @Test
    public void nicknameChecksShowTheirMessagesAndStopTheSave() {
        // r is refused for its length and Coach as taken; neither counts as a checked nickname, so
        // the save below is refused and the screen stays open.
        driver.type(R.id.changeNickName, "r");
        driver.click(R.id.overlapNickName);
        assertEquals("닉네임은 두 글자 이상 입력해 주세요.", AppDriver.toast());
        driver.type(R.id.changeNickName, "Coach");
        driver.click(R.id.overlapNickName);
        assertEquals("이미 사용 중인 닉네임입니다.", AppDriver.toast());

        driver.click(R.id.saveProfileBtn);

        assertEquals("닉네임 중복 확인을 해 주세요.", AppDriver.toast());
        assertFalse(driver.current.isFinishing());
    }
}
