/*
 * Exercises the training creation screen, opened from the hub's make button, against a fresh
 * BackendServer per test. setUp logs in, keeps the hub activity so a test can return to it, and
 * starts the make screen. The colour and image helpers start each child screen and act on it. They
 * then hand its result to the make screen by hand with receiveResult and make the make screen
 * current again, since AppDriver.start delivers no activity results. The tests cover a full save
 * that later appears in the trainings list, the order of the save checks, the tap and player split
 * check, and the image limit.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;

import java.io.FileOutputStream;
import java.io.IOException;

import app.model.ContentFile;
import app.model.ContentSummary;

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

@RunWith(RobolectricTestRunner.class)
public class TrainingMakeActivityTest {

    BackendServer backend;
    AppDriver driver;
    /**
     * The hub is kept so a test can make it current again after the make screen finishes.
     */
    Activity hub;
    TrainingMakeActivity make;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        hub = driver.current;
        // click returns the intent that the make button started, and start makes the make screen
        // current.
        make = (TrainingMakeActivity) driver.start(driver.click(R.id.m_make));
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** Sets the random mode's colours on its screen and hands the result back to the make screen. */
    private void setColours() {
        // Kept so the result is delivered under the same intent that opened the colour screen.
        Intent colours = driver.click(R.id.colorSetBtn);
        Activity screen = driver.start(colours);
        // Two LED buttons are chosen before OK, which gives a colour set that save accepts.
        driver.click(R.id.ledBtn_1);
        driver.click(R.id.ledBtn_3);
        driver.click(R.id.btn_ok);
        // The colour screen's result code and intent go to the make screen as the reply to its
        // request.
        shadowOf(make).receiveResult(colours, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // start made the colour screen current, so switching back lets later click and type calls
        // act on the make screen.
        driver.current = make;
    }

    /** Picks a gallery image through the permission check and GetCropImageActivity, as the crop screen would return it. */
    private void pickImage() throws IOException {
        // Image, video and camera permissions are granted up front so the image button goes
        // straight to the crop screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Intent pick = driver.click(R.id.imgBtn_1);
        Activity crop = driver.start(pick);
        Intent gallery = driver.click(R.id.btnGallery);
        // Acts as the gallery returning an image uri to the crop screen.
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // The crop screen then starts a cropping activity, whose EXTRA_OUTPUT uri names the file
        // where it expects the cropped image.
        Intent cropping = driver.settle(200);
        Uri output = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40 by 40 JPEG is written at that path so a real image is there when the cropping
        // result arrives.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK, new Intent());
        // driver.current is still the crop screen; this button sets its result, which is then
        // forwarded to the make screen.
        driver.click(R.id.btnSetImg);
        shadowOf(make).receiveResult(pick, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        driver.current = make;
    }

    /** A new training with colours and an image is saved; "go" opens it, and "my trainings" lists it. */
    @Test
    public void madeTrainingOpensAndIsListed() throws IOException {
        driver.type(R.id.trainingTitleEdt, "My drill");
        driver.type(R.id.traningDescEdt, "Hit every light.");
        ((CheckBox) make.findViewById(R.id.cb_exer_element_1)).setChecked(true);
        ((CheckBox) make.findViewById(R.id.cb_category_depth2_11)).setChecked(true);
        // the end type is left as the screen opens; the time set on its pickers is saved
        ((NumberPicker) make.findViewById(R.id.tmSecondOnlyPick)).setValue(30);
        setColours();
        pickImage();
        // The picked image now sits in the screen's image list.
        assertEquals(1, make.imageItems.size());

        driver.click(R.id.saveBtn);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(saved.isShowing());
        // The negative button of the saved dialog is the one that opens the new training.
        saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = driver.settle(500);
        assertEquals(ViewPagerContentFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("My drill", open.getStringExtra("subjectUp"));
        assertTrue(make.isFinishing());

        // The make screen has finished, so the hub is made current again to reach the trainings
        // list.
        driver.current = hub;
        TrainingSettingActivity list = (TrainingSettingActivity) driver.start(driver.click(R.id.TrainingSetting));
        driver.settle(1_000);
        assertEquals(1, list.trainingList.getAdapter().getCount());
        ContentSummary listed = (ContentSummary) list.trainingList.getAdapter().getItem(0);
        assertEquals("My drill", listed.title);
        // The 30 set on the seconds picker is stored as exerTime.
        assertEquals(30, listed.exerTime);
        // The content screen gets the saved training's summaryId as a string extra.
        assertEquals(open.getStringExtra("id"), String.valueOf(listed.summaryId));
        // The file name is the assertion message, so a failure shows what was stored.
        assertTrue(listed.picFileName, listed.picFileName.endsWith(".jpg"));
    }

    /** Save checks in order: title, exercise element, play time, colour set, video link, category; each shows its message and nothing is saved. */
    @Test
    public void missingInputIsRefusedInOrder() {
        // Kept to prove at the end that no new dialog opened during the refused saves.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        driver.click(R.id.saveBtn);
        // Each step fills only the field the last message named, so the messages show the order of
        // the checks.
        assertEquals(make.getString(R.string.make_training_err_required_title), AppDriver.toast());

        driver.type(R.id.trainingTitleEdt, "My drill");
        driver.click(R.id.saveBtn);
        assertEquals(make.getString(R.string.make_training_err_exer_tp), AppDriver.toast());

        ((CheckBox) make.findViewById(R.id.cb_exer_element_1)).setChecked(true);
        driver.click(R.id.saveBtn);
        assertEquals(make.getString(R.string.training_make_wrong_play_time), AppDriver.toast());

        ((NumberPicker) make.findViewById(R.id.tmSecondOnlyPick)).setValue(30);
        driver.click(R.id.saveBtn);
        assertEquals(make.getString(R.string.make_training_err_color_set), AppDriver.toast());

        setColours();
        // Colours are now set, and the video link is on a host the screen refuses.
        driver.type(R.id.videoUrlEdt, "https://video.example/clip");
        driver.click(R.id.saveBtn);
        assertEquals("youtube, vimeo만 허용됩니다", AppDriver.toast());

        // An empty link passes the link check, so the category check is reached next.
        driver.type(R.id.videoUrlEdt, "");
        driver.click(R.id.saveBtn);
        assertEquals(make.getString(R.string.make_training_err_categories), AppDriver.toast());

        // The same dialog object as before means no save reached the saved dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(make.isFinishing());
    }

    /** Touches the spinner (its touch listener records the position to go back to) and selects this position. */
    private void choose(Spinner spinner, int position) {
        // A down event at x 1, y 1 with down time, event time and meta state all 0.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        // Lets the selection listener run and show any toast.
        driver.settle(200);
    }

    /** Taps that do not split evenly among the players are refused on either spinner, which goes back to its choice. */
    @Test
    public void unevenSplitOfTapsIsRefused() {
        // The asserted texts fit position n meaning n+1 taps and the text showing taps per player:
        // 3 taps with 1 player show 3, and 4 taps over 2 players show 2.
        choose(make.tapCntSpinner, 2);
        assertEquals("3개", make.tapCountText.getText().toString());

        choose(make.playerSpinner, 1);
        assertEquals("탭 개수와 플레이어 수를 다시 확인해 주세요", AppDriver.toast());
        // After the refusal the player spinner is back on position 0, the choice it had when
        // touched.
        assertEquals(0, make.playerSpinner.getSelectedItemPosition());

        choose(make.tapCntSpinner, 3);
        choose(make.playerSpinner, 1);
        assertEquals("2개", make.tapCountText.getText().toString());
        choose(make.tapCntSpinner, 4);
        assertEquals("탭 개수와 플레이어 수를 다시 확인해 주세요", AppDriver.toast());
        // The tap spinner likewise returns to position 3, its choice before the touch.
        assertEquals(3, make.tapCntSpinner.getSelectedItemPosition());
    }

    /** With three images attached, a fourth pick is refused before any permission check or crop screen. */
    @Test
    public void fourthImageIsRefused() {
        for (int i = 0; i < 3; i++) {
            // Three entries fill the list directly, without going through the pick flow.
            make.imageItems.add(new ContentFile(0, "1", "image" + i + ".jpg", ""));
        }

        // click returns null when no activity started while it settled.
        Intent started = driver.click(R.id.imgBtn_2);

        assertEquals(make.getString(R.string.make_training_err_upload_img), AppDriver.toast());
        assertNull(started);
    }
}
