/*
 * Tests the trainings list screen opened from the hub drawer, against a fresh BackendServer per
 * test. The menu helper clicks a row's more button and calls the popup's listener with an item
 * index. In these tests index 0 opens the edit screen and index 1 asks to delete. The tests cover
 * open, edit and delete from a filled list, the empty state, and a rejected token that sends the
 * user to login.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import app.auth.SessionPrefs;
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
import org.robolectric.shadows.ShadowPopupMenu;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingSettingActivityTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** Logs in as the account (the stand-in's coach owns six trainings) and opens "my trainings" from the hub drawer. */
    private TrainingSettingActivity openList(AppDriver driver) {
        TrainingSettingActivity list = (TrainingSettingActivity) driver.start(driver.click(R.id.TrainingSetting));
        // Waits up to a second of virtual time for the list to load.
        driver.settle(1_000);
        return list;
    }

    /** Chooses the menu item at this index from the row's "more" menu. */
    private static void menu(TrainingSettingActivity list, int position, int item) {
        ListView view = list.trainingList;
        view.getAdapter().getView(position, null, view).findViewById(R.id.btn_top_title_more_vert_ic).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    /** The list shows the own trainings; a row opens one, the menu edits it or deletes it after the confirmation. */
    @Test
    public void listOpensEditsAndDeletes() {
        AppDriver driver = AppDriver.loggedInHub(backend, "01000000001", "coach1234");
        TrainingSettingActivity list = openList(driver);
        // Six rows for this account before any delete.
        assertEquals(6, list.trainingList.getAdapter().getCount());
        ContentSummary first = (ContentSummary) list.trainingList.getAdapter().getItem(0);
        // texts collects only visible text views, so the first title must actually be on screen.
        assertTrue(AppDriver.texts(list).contains(first.title));

        View row = list.trainingList.getAdapter().getView(0, null, list.trainingList);
        // The click goes to the row's my_training_layout, which opens the content.
        row.findViewById(R.id.my_training_layout).performClick();
        Intent open = driver.settle(500);
        assertEquals(ViewPagerContentFragmentActivity.class.getName(), open.getComponent().getClassName());
        // The content screen gets the id as a string extra, while the edit screen below gets a
        // long.
        assertEquals(String.valueOf(first.summaryId), open.getStringExtra("id"));

        menu(list, 0, 0);
        Intent edit = driver.settle(500);
        assertEquals(TrainingModifiedActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first.summaryId, edit.getLongExtra("id", 0));

        menu(list, 0, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the confirmation carries out the delete.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle(1_000);
        assertEquals("Deleted.", AppDriver.toast());
        // After the delete the list reloads with one row fewer: 6 becomes 5.
        assertEquals(5, list.trainingList.getAdapter().getCount());
        assertTrue(!AppDriver.texts(list).contains(first.title));
    }

    /** An account with no trainings gets the empty state instead of the list. */
    @Test
    public void noTrainingsShowsTheEmptyState() {
        TrainingSettingActivity list = openList(AppDriver.loggedInHub(backend));

        assertEquals(0, list.trainingList.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.noDataText.getVisibility());
    }

    /** A token the backend no longer accepts: the error shows, login opens and the screen closes. */
    @Test
    public void rejectedTokenLeadsToLogin() {
        AppDriver driver = AppDriver.loggedInHub(backend);
        Context app = RuntimeEnvironment.getApplication();
        // The stored token is overwritten after the hub has opened, so only the list's request is
        // refused.
        SessionPrefs.getInstance().saveAccessToken(app, 546, "expired");

        TrainingSettingActivity list = (TrainingSettingActivity) driver.start(driver.click(R.id.TrainingSetting));
        // The refused request starts LoginActivity, and settle returns that intent.
        Intent login = driver.settle(1_000);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(list.getString(R.string.error_msg), AppDriver.toast());
        assertTrue(list.isFinishing());
    }
}
