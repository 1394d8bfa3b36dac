package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.PlayerProfile;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GamePlayersModifiedActivityTest {

    BackendServer backend;
    AppDriver driver;
    GamePlayersSettingActivity list;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        list = (GamePlayersSettingActivity) driver.start(driver.click(R.id.playerSetting));
        driver.settle(1_000);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    private PlayerProfile row(int position) {
        return (PlayerProfile) ((ListView) list.findViewById(R.id.plays_list)).getAdapter().getItem(position);
    }

    /** Taps the list row, which opens the edit screen for that player. */
    private Intent tapRow(int position) {
        ListView view = list.findViewById(R.id.plays_list);
        view.getAdapter().getView(position, null, view).performClick();
        return driver.settle(500);
    }

    /** Opens the edit screen and lets its load arrive. */
    private GamePlayersModifiedActivity open(Intent intent) {
        GamePlayersModifiedActivity edit = (GamePlayersModifiedActivity) driver.start(intent);
        driver.settle(1_000);
        return edit;
    }

    /** The form loads the stored player; a changed name and LED are saved and read back, the rest kept. */
    @Test
    public void editedPlayerReadsBack() {
        GamePlayersModifiedActivity edit = open(tapRow(0));
        assertEquals("demo", edit.nameEdit.getText().toString());
        assertEquals("30대", edit.ageSpinner.getSelectedItem());

        driver.type(R.id.name, "demo2");
        driver.click(R.id.led_4);
        driver.click(R.id.btn_go);

        assertEquals("수정 되었습니다.", AppDriver.toast());
        assertTrue(edit.isFinishing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshLayout, "mListener")).onRefresh();
        driver.settle(1_000);
        PlayerProfile saved = row(0);
        assertEquals("demo2", saved.getName());
        assertEquals("6", saved.getColor());
        assertEquals("2", saved.getSex());
        assertEquals("3", saved.getAgeType());
        assertEquals("Y", saved.getDefaultYn());
    }

    /** An empty name is refused with its message and the screen stays open. */
    @Test
    public void emptyNameIsRefused() {
        GamePlayersModifiedActivity edit = open(tapRow(0));

        driver.type(R.id.name, "");
        driver.click(R.id.btn_go);

        assertEquals(edit.getString(R.string.member_name_err_message_required_empty), AppDriver.toast());
        assertFalse(edit.isFinishing());
    }

    /** A player the backend no longer has: the load fails, the error shows and the screen closes. */
    @Test
    public void loadOfAMissingPlayerClosesTheScreen() {
        Intent intent = tapRow(0);
        intent.putExtra("id", 99_999);

        GamePlayersModifiedActivity edit = open(intent);

        assertEquals(edit.getString(R.string.server_error_message), AppDriver.toast());
        assertTrue(edit.isFinishing());
    }
}
