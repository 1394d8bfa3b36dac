/*
 * Robolectric tests of the players list opened from the hub drawer. A player added directly at the
 * backend shows after a pull-to-refresh, fired by calling the refresh listener directly. Each
 * row's more button opens a window whose default and delete buttons act through the backend.
 * Tapping a row opens the edit screen with the player's id. Deleting the only player is refused
 * with the backend's message.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.PlayerProfile;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GamePlayersSettingActivityTest {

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

    /** Opens "manage players" from the hub drawer and waits for the list. */
    private GamePlayersSettingActivity openList() {
        // Settles 1 s so the list's load from the backend arrives.
        GamePlayersSettingActivity list = (GamePlayersSettingActivity) driver.start(driver.click(R.id.playerSetting));
        driver.settle(1_000);
        return list;
    }

    /**
     * Copies every adapter item in order, so position 0 is the first row shown.
     */
    private static List<PlayerProfile> rows(GamePlayersSettingActivity list) {
        ListView view = list.findViewById(R.id.plays_list);
        List<PlayerProfile> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            out.add((PlayerProfile) view.getAdapter().getItem(i));
        }
        return out;
    }

    /** Taps the row's "more" button and then the button with this id in the player window; returns the window. */
    private Dialog rowOption(GamePlayersSettingActivity list, int position, int button) {
        ListView view = list.findViewById(R.id.plays_list);
        // The row view is built by the adapter and its more button clicked, opening the player
        // window.
        view.getAdapter().getView(position, null, view).findViewById(R.id.playsMore).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // Pressing the chosen button then settles 1 s for the backend call and the list update.
        options.findViewById(button).performClick();
        driver.settle(1_000);
        return options;
    }

    private void confirmDelete() {
        // Delete asks first; OK in the latest dialog confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogOkBtn).performClick();
        driver.settle(1_000);
    }

    /** A second player, added at the backend as another device would. */
    private void addPlayerElsewhere(String name) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/api/v1/players").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", AppDriver.loginToken(backend, "01000000000", "demo1234"));
            // Added with default_yn "N", so the demo player stays default until changed.
            c.getOutputStream().write(("{\"name\":\"" + name + "\",\"color\":\"2\",\"default_yn\":\"N\",\"sex\":\"1\",\"age_tp\":\"2\"}").getBytes("UTF-8"));
            c.getInputStream().readAllBytes();
        } catch (java.io.IOException e) {
            // IOException is rethrown unchecked so the helper can be called without a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** The list shows the players; pull to refresh, set as default and delete act on the backend and show in it. */
    @Test
    public void listRefreshesSetsDefaultAndDeletes() {
        GamePlayersSettingActivity list = openList();
        assertEquals(1, rows(list).size());

        addPlayerElsewhere("kim");
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.refreshLayout, "mListener");
        pull.onRefresh();
        driver.settle(1_000);
        // The added player shows as row 1 only after the refresh.
        assertEquals("kim", rows(list).get(1).getName());

        rowOption(list, 1, R.id.playsDefaultBtn);
        assertEquals("수정 되었습니다.", AppDriver.toast());
        assertEquals("N", rows(list).get(0).getDefaultYn());
        // Setting row 1 as default clears the flag on row 0.
        assertEquals("Y", rows(list).get(1).getDefaultYn());

        rowOption(list, 0, R.id.playsDeleteBtn);
        confirmDelete();
        assertEquals(1, rows(list).size());
        assertEquals("kim", rows(list).get(0).getName());
        // After deleting the demo player, kim is the only row and still default.
        assertEquals("Y", rows(list).get(0).getDefaultYn());

        ListView view = list.findViewById(R.id.plays_list);
        view.getAdapter().getView(0, null, view).performClick();
        Intent edit = driver.settle(500);
        assertEquals(GamePlayersModifiedActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the row's profile id as the int extra "id".
        assertEquals(rows(list).get(0).getProfileId(), edit.getIntExtra("id", 0));
    }

    /** The backend refuses to delete the last player: its message shows and the row stays. */
    @Test
    public void deletingTheLastPlayerIsRefused() {
        GamePlayersSettingActivity list = openList();

        Dialog options = rowOption(list, 0, R.id.playsDeleteBtn);
        confirmDelete();

        // The refusal message comes from the backend reply.
        assertEquals("The last player cannot be deleted.", AppDriver.toast());
        assertEquals(1, rows(list).size());
        // The player window is closed even though the delete was refused.
        assertFalse(options.isShowing());
    }
}
