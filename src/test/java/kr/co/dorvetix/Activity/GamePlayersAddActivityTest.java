/*
 * Robolectric tests of adding a player: setUp logs in, opens the players list from the hub, and
 * each test opens the add screen from that list. A filled form is saved, the screen closes, and a
 * pull-to-refresh on the list, fired by calling its listener directly, shows the new player as
 * default. The other test checks that name, LED colour and age are demanded in that order and that
 * nothing is added.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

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
public class GamePlayersAddActivityTest {

    BackendServer backend;
    AppDriver driver;
    /**
     * Kept so tests can refresh and read the list after the add screen closes.
     */
    GamePlayersSettingActivity list;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        // The list starts with the account's one player; settle lets it load.
        list = (GamePlayersSettingActivity) driver.start(driver.click(R.id.playerSetting));
        driver.settle(1_000);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    private GamePlayersAddActivity openAdd() {
        // The plus button in the list's title bar opens the add screen.
        return (GamePlayersAddActivity) driver.start(driver.click(R.id.btn_top_title_plus));
    }

    /**
     * Sets the age spinner by position and settles 200 ms so the selection takes effect.
     */
    private void chooseAge(int position) {
        ((Spinner) driver.current.findViewById(R.id.age)).setSelection(position);
        driver.settle(200);
    }

    /** A new player (name, sex, default, LED, age) is saved, the screen closes and the refreshed list shows it. */
    @Test
    public void addedPlayerIsListedAsTheNewDefault() {
        GamePlayersAddActivity add = openAdd();
        driver.type(R.id.name, "kim");
        driver.click(R.id.woman);
        driver.click(R.id.defaultButton);
        // led_3 is stored as colour "2" and age position 2 as age type "2", as read back below.
        driver.click(R.id.led_3);
        chooseAge(2);
        driver.click(R.id.btn_go);

        assertEquals("저장 되었습니다.", AppDriver.toast());
        assertTrue(add.isFinishing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshLayout, "mListener")).onRefresh();
        driver.settle(1_000);
        ListView view = list.findViewById(R.id.plays_list);
        // The existing player is row 0 and the new one row 1.
        assertEquals(2, view.getAdapter().getCount());
        PlayerProfile added = (PlayerProfile) view.getAdapter().getItem(1);
        assertEquals("kim", added.getName());
        assertEquals("2", added.getSex());
        assertEquals("2", added.getColor());
        assertEquals("2", added.getAgeType());
        assertEquals("Y", added.getDefaultYn());
        // Making the new player default cleared the old player's default flag.
        assertEquals("N", ((PlayerProfile) view.getAdapter().getItem(0)).getDefaultYn());
    }

    /** Save checks the name, then the LED colour, then the age; each missing one shows its message and nothing is sent. */
    @Test
    public void missingNameLedOrAgeIsRefused() {
        GamePlayersAddActivity add = openAdd();

        // An empty form fails on the name first, before the LED or age checks.
        driver.click(R.id.btn_go);
        assertEquals(add.getString(R.string.member_name_err_message_required_empty), AppDriver.toast());

        driver.type(R.id.name, "kim");
        driver.click(R.id.btn_go);
        assertEquals(add.getString(R.string.member_led_err_message_required_empty), AppDriver.toast());

        driver.click(R.id.led_1);
        driver.click(R.id.btn_go);
        assertEquals(add.getString(R.string.member_age_err_message_required_empty), AppDriver.toast());

        assertFalse(add.isFinishing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshLayout, "mListener")).onRefresh();
        driver.settle(1_000);
        // After three refusals the refreshed list still has only the original player.
        assertEquals(1, ((ListView) list.findViewById(R.id.plays_list)).getAdapter().getCount());
    }
}
