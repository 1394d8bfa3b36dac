/*
 * Covers the account jobs on the profile edit screen of a logged-in hub backed by a local
 * BackendServer: withdrawing the account, changing the password and uploading a new profile photo.
 * setUp walks from the hub to the profile screen and then to the edit screen, so each test starts
 * there with driver.current pointing at it. Steps that finish on the app's own threads are waited
 * for: awaitStart polls until an activity is started, and cropAndConfirm repeats the crop screen's
 * done tap until that screen finishes. Results between screens are passed by hand with
 * receiveResult, and outcomes are checked through toasts, fresh logins against the backend and the
 * uploaded image bytes.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;

import app.auth.UserSession;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.BackendServer;

/** Jobs that start on the profile edit screen (hub drawer, profile image, "edit"). */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangeActivityTest {

    /**
     * The seeded account the hub is logged in as; its password before any change is demo1234.
     */
    static final String PHONE = "01000000000";

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        driver.start(driver.click(R.id.profileImg));
        driver.start(driver.click(R.id.setProfile));
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** Taps the button of the latest confirm dialog that carries this label. */
    static void answer(String label) {
        // Only the positive and negative buttons are searched, and a label found on neither fails
        // the test.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Lets the app run until it starts an activity: Retrofit answers on OkHttp's threads, in real time. */
    Intent awaitStart() {
        for (int i = 0; i < 100; i++) {
            // Each round lets the app run for up to 100 ms and returns the first started Intent;
            // after 100 rounds without one the result is null.
            Intent next = driver.settle(100);
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, and the loop goes on
                // polling.
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** Logs in from the login screen of a fresh start (intro, login). */
    Intent loginFromStart(String password) {
        // The Intent that a fresh launch's intro starts is opened in this driver, and the login
        // screen is opened after it.
        driver.start(AppDriver.launch().settle(10_000));
        driver.start(driver.click(R.id.login));
        driver.type(R.id.phoneNumber, PHONE);
        driver.type(R.id.password, password);
        // Returns the Intent the login button starts, or null when the login fails, as the
        // withdraw test checks.
        return driver.click(R.id.login_btn);
    }

    @Test
    public void withdrawRemovesTheAccountAndOpensTheIntro() {
        driver.click(R.id.signOutBtn);

        // Confirms the withdraw dialog by the label of its button rather than by its position.
        answer("탈퇴");

        assertEquals(IntroNoSlideActivity.class.getName(), awaitStart().getComponent().getClassName());
        // The old credentials no longer log in: no screen starts and the backend's error is shown
        // as a toast.
        assertNull(loginFromStart("demo1234"));
        assertEquals("The phone number or password is wrong.", AppDriver.toast());
    }

    /** Opens the password screen from the profile edit screen and submits the three fields. */
    void changePassword(String old, String neu, String confirm) {
        // Expects the password screen to be current already, since each test opens it first.
        driver.type(R.id.change_old_password, old);
        driver.type(R.id.change_new_password, neu);
        driver.type(R.id.change_new_password_confirm, confirm);
        driver.click(R.id.change_password_btn);
    }

    @Test
    public void passwordChangeRejectsAWrongOldPasswordThenLoginTakesTheNewOne() {
        Activity pw = driver.start(driver.click(R.id.changePW));
        changePassword("wrong99!", "next123!", "next123!");
        // A wrong current password is refused and the screen stays open for the retry.
        assertEquals("현재 비밀번호가 맞지 않습니다.", AppDriver.toast());

        changePassword("demo1234", "next123!", "next123!");

        assertEquals("비밀번호를 변경했습니다.", AppDriver.toast());
        assertTrue(pw.isFinishing());
        // A backend login with the new password yields a token, which proves the change was
        // stored.
        assertTrue(AppDriver.loginToken(backend, PHONE, "next123!").length() > 0);
    }

    /** The form's own checks stop a change before it is sent. */
    @Test
    public void passwordChangeChecksTheFormFirst() {
        driver.start(driver.click(R.id.changePW));
        // The three refusals show the form's own order of checks: new equal to current, then the
        // pattern (nodigits! lacks a digit), then a mismatch between the two new fields.
        changePassword("demo1234", "demo1234", "demo1234");
        assertEquals("새 비밀번호가 현재 비밀번호와 같습니다.", AppDriver.toast());
        changePassword("demo1234", "nodigits!", "nodigits!");
        assertEquals("비밀번호는 특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", AppDriver.toast());
        changePassword("demo1234", "next123!", "next124!");
        assertEquals("비밀번호가 서로 다릅니다.", AppDriver.toast());
    }

    /** A picture file as the gallery (or camera) app provides it. */
    static File picture() throws IOException {
        // A 300 by 200 plain red bitmap written as PNG into the app's cache directory; PNG is
        // lossless, so the quality argument 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the crop screen the picker opened (it loads and saves on its own threads), hands its
     * result back to the picker and confirms the picture there.
     */
    static void cropAndConfirm(AppDriver driver, Activity picker, Intent cropper) {
        assertEquals(com.soundcloud.android.crop.CropImageActivity.class.getName(), cropper.getComponent().getClassName());
        Activity crop = driver.start(cropper);
        // The crop screen loads and saves on its own threads, so a tap may come before it is
        // ready; each round taps done and waits up to 3 seconds, for at most 50 rounds.
        for (int i = 0; i < 50 && !crop.isFinishing(); i++) {
            crop.findViewById(R.id.btn_done).performClick();
            AppDriver.until(crop::isFinishing, 3_000);
        }
        // Passes the crop result to the picker and points the driver back at it, since later
        // clicks act on driver.current.
        shadowOf(picker).receiveResult(cropper, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        driver.current = picker;
        driver.click(R.id.btnSetImg);
    }

    /** The stand-in serves the uploaded picture at the image URL the session now holds. */
    static void assertUploaded(BackendServer backend, GetCropImageActivity picker) throws IOException {
        assertTrue(picker.isFinishing());
        String url = UserSession.getInstance().imgPath;
        assertTrue(url.startsWith(backend.url()));
        try (InputStream in = new URL(url).openStream()) {
            // The MIME decoder accepts line breaks inside the base64 text, and the decoded bytes
            // must equal what the backend serves.
            assertTrue(Arrays.equals(Base64.getMimeDecoder().decode(picker.base64Image), in.readAllBytes()));
        }
    }

    @Test
    public void galleryPictureIsCroppedAndUploadedAsTheProfilePhoto() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Activity profile = driver.current;
        Intent pickerIntent = driver.click(R.id.myProfileImg);
        GetCropImageActivity picker = (GetCropImageActivity) driver.start(pickerIntent);
        Intent gallery = driver.click(R.id.btnGallery);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the gallery request as a gallery app would, with RESULT_OK and the picture's
        // file URI.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        // settle returns the crop Intent that the picker starts after it receives the picture.
        cropAndConfirm(driver, picker, driver.settle(2_000));

        assertUploaded(backend, picker);
        // Hands the picker's result back to the profile edit screen; nothing is checked after it.
        shadowOf(profile).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
