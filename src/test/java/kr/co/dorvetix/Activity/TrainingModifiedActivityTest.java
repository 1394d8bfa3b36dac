/*
 * Tests the training edit screen against a fresh BackendServer per test. editFromList clicks a
 * row's more button in the trainings list and calls the popup's listener with the first menu item.
 * It then starts the activity this opens and gives it a second to load. The account logged in with
 * phone 01000000001 can edit training 1. The default hub login is used to check that the backend
 * refuses an edit from another author.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingModifiedActivityTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** Opens "my trainings" and chooses "edit" from the menu of the row at this position; returns the loaded edit screen. */
    private static TrainingModifiedActivity editFromList(AppDriver driver, TrainingSettingActivity list, int position) {
        ListView view = list.trainingList;
        // With no recycled view the adapter builds a fresh row, and the popup shown by its more
        // button is recorded by Robolectric.
        view.getAdapter().getView(position, null, view).findViewById(R.id.btn_top_title_more_vert_ic).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with menu item 0, the entry that opens the edit screen.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // settle returns the edit intent, and start makes the edit screen current.
        TrainingModifiedActivity edit = (TrainingModifiedActivity) driver.start(driver.settle(500));
        driver.settle(1_000);
        return edit;
    }

    /** The form loads the stored training; a changed title and description are saved, "go" opens it, and editing it again shows the change. */
    @Test
    public void editedTrainingReadsBack() {
        AppDriver driver = AppDriver.loggedInHub(backend, "01000000001", "coach1234");
        TrainingSettingActivity list = (TrainingSettingActivity) driver.start(driver.click(R.id.TrainingSetting));
        driver.settle(1_000);
        // The last row is used; saving it later opens content id 1, so that row holds training 1.
        int last = list.trainingList.getAdapter().getCount() - 1;
        TrainingModifiedActivity edit = editFromList(driver, list, last);
        assertEquals("Colour reaction", edit.editTextTitle.getText().toString());
        assertEquals("Touch each light as soon as it turns on.", edit.editTextDescription.getText().toString());
        // On load the stored colours count as set, so save does not ask for them.
        assertTrue(edit.isColorSet);

        driver.type(R.id.trainingTitleEdt, "Colour reaction 2");
        driver.type(R.id.traningDescEdt, "Touch each light fast.");
        driver.click(R.id.saveBtn);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        // The saved dialog uses a custom title view, so the title text is read from that view.
        assertEquals(edit.getString(R.string.modify_training_ok_title), ((android.widget.TextView) shadowOf(saved).getCustomTitleView()).getText().toString());
        // The negative button opens the saved training.
        saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = driver.settle(500);
        assertEquals(ViewPagerContentFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        assertTrue(edit.isFinishing());

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshLayout, "mListener")).onRefresh();
        // The list's refresh listener was read by reflection from SwipeRefreshLayout's mListener
        // field and fired; the reload gets one second.
        driver.settle(1_000);
        // Same position as before, so the edited training should come back with its new texts.
        TrainingModifiedActivity again = editFromList(driver, list, last);
        assertEquals("Colour reaction 2", again.editTextTitle.getText().toString());
        assertEquals("Touch each light fast.", again.editTextDescription.getText().toString());
        assertTrue(again.isColorSet);
    }

    /** An empty title is refused; so is a new game mode whose colours were not set again. Nothing is sent. */
    @Test
    public void emptyTitleAndUnsetColoursAreRefused() {
        AppDriver driver = AppDriver.loggedInHub(backend, "01000000001", "coach1234");
        TrainingSettingActivity list = (TrainingSettingActivity) driver.start(driver.click(R.id.TrainingSetting));
        driver.settle(1_000);
        TrainingModifiedActivity edit = editFromList(driver, list, 0);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // A single space is refused like an empty title, so the title is checked after trimming.
        driver.type(R.id.trainingTitleEdt, " ");
        driver.click(R.id.saveBtn);
        assertEquals(edit.getString(R.string.make_training_err_required_title), AppDriver.toast());

        driver.type(R.id.trainingTitleEdt, "Vision drill");
        // Pressing seqModeBtn changes the game mode, after which the colours count as unset.
        driver.click(R.id.seqModeBtn);
        driver.click(R.id.saveBtn);
        assertEquals(edit.getString(R.string.make_training_err_color_set), AppDriver.toast());

        // The same dialog object as before means nothing reached the saved dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(edit.isFinishing());
    }

    /** The backend refuses to change another author's training: its message shows after the failure text. */
    @Test
    public void anotherAuthorsTrainingIsNotChanged() {
        AppDriver driver = AppDriver.loggedInHub(backend);
        // Opened straight by id, passed as a long extra, instead of from the list.
        Intent intent = new Intent(driver.current, TrainingModifiedActivity.class).putExtra("id", 1L);
        TrainingModifiedActivity edit = (TrainingModifiedActivity) driver.start(intent);
        driver.settle(1_000);
        // The form still loads another author's training; only saving it is refused.
        assertEquals("Colour reaction", edit.editTextTitle.getText().toString());

        // Saving the unchanged fields is enough to reach the backend's refusal.
        driver.click(R.id.saveBtn);

        // The expected toast is the failure string, then "( ", the backend's message and ")".
        assertEquals(edit.getString(R.string.failed_server_insert) + "( Only its author can change this training.)", AppDriver.toast());
        assertFalse(edit.isFinishing());
    }
}
