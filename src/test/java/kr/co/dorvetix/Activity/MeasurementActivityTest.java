/*
 * Tests the play history opened from the hub's bottom menu and the result screens reached from its
 * rows, against a backend started fresh for each test. Static helpers build plays the way a game
 * screen does (play, taps), post them with the token saved at login (post) and take profile ids
 * from the hub's loaded player list (player); MeasureTransitionActivityTest reuses them. Each test
 * logs into the hub first, because player and post depend on that state. It then seeds plays,
 * opens the list through openHistory and reads back the adapter rows, filter fields, on-screen
 * texts or chart data sets.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.auth.SessionPrefs;
import app.fragments.MeasurementDetailFragment;
import app.model.ActivityStack;
import app.model.ContentPlayResult;
import app.model.DateValue;
import app.model.PlayRecord;
import app.tap.TapEvent;
import app.util.ApiClient;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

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

/** Jobs 38 and 39: the play history from the hub's bottom menu, and one play's result from a history row. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** A play as a game screen builds it (PlayRecord.toString is the body the app posts). */
    static PlayRecord play(int contentId, String day, String endType) {
        PlayRecord record = new PlayRecord();
        record.setContentId(contentId);
        record.setStartDate(day + "101500");
        record.setEndDate(day + "102000");
        record.setPlayerCount(1);
        record.setSetCount(1);
        record.setGameMode("1");
        record.setExerEndType(endType);
        record.setExerTime(30);
        return record;
    }

    /** One tap event per touch, a second apart; a reaction time of 0 is a miss. */
    static ArrayList<TapEvent> taps(String day, int player, int round, float... reacts) throws Exception {
        // A fixed locale keeps the digit parsing of the pattern independent of the device's
        // locale.
        long at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(day + "101500").getTime();
        ArrayList<TapEvent> events = new ArrayList<>();
        for (int k = 0; k < reacts.length; k++) {
            TapEvent e = new TapEvent(k, 0, 1, "1", "Y", 1, 0, player, 1);
            e.requestDate = new java.util.Date(at + k * 1000L);
            e.responseDate = new java.util.Date(at + k * 1000L + (long) (reacts[k] * 1000));
            e.reactTime = reacts[k];
            // Any reaction of 0 or below counts as a miss, which is how the result tests get three
            // touches out of four events.
            e.successYn = reacts[k] > 0 ? "Y" : "N";
            e.flag = round;
            events.add(e);
        }
        return events;
    }

    /** Posts the record as the app's save tasks do. */
    static void post(String path, PlayRecord record) throws Exception {
        // Reads the token saved at login, so posting only works after loggedInHub has run in the
        // same test.
        String token = SessionPrefs.getInstance().getAccessToken(RuntimeEnvironment.getApplication(), 546);
        // The play is only accepted when the body carries code 100; any other answer fails the
        // test here, before any screen is checked.
        assertTrue(ApiClient.postWithBody(token, path, null, record.toString()).contains("\"code\":100"));
    }

    static int player(int index) {
        // Ids come from the players the hub loaded, in list order; index 0 is the seed player,
        // labelled demo on the charts and circuit screen.
        return ActivityStack.getInstance().extraItems.get(index).getProfileId();
    }

    /** Hub → bottom menu → the history screen, loaded. */
    MeasurementActivity openHistory() {
        // Clicks the bottom-menu item on the current screen, so driver.current must be the hub.
        Intent next = driver.click(R.id.m_menu4);
        assertEquals(MeasurementActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        // Two seconds gives the first page of plays time to load before the adapter is read.
        driver.settle(2_000);
        return (MeasurementActivity) driver.current;
    }

    static List<String> titles(MeasurementActivity history) {
        List<String> out = new ArrayList<>();
        // The adapter mixes day headers with play rows; only ContentPlayResult rows are kept, so
        // the result lists plays in screen order.
        for (DateValue item : history.adapter.items) {
            if (item instanceof ContentPlayResult) {
                out.add(((ContentPlayResult) item).getTitle());
            }
        }
        return out;
    }

    @Test
    public void historyListsThePlaysNewestFirstUnderTheirDays() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        PlayRecord first = play(1, "20240301", "1");
        first.addPlayDetails(taps("20240301", player(0), 0, 0.4f, 0.5f, 0f));
        post("/api/v1/plays", first);
        PlayRecord second = play(2, "20240302", "1");
        second.addPlayDetails(taps("20240302", player(0), 0, 0.3f));
        post("/api/v1/plays", second);

        MeasurementActivity history = openHistory();

        List<String> texts = AppDriver.texts(history);
        // Newest first: the play of 2 March (content 2) precedes that of 1 March (content 1).
        assertEquals(List.of("Sequence run", "Colour reaction"), titles(history));
        // Day headers use the short "2024.3.2" form and sit above their plays, while a row shows
        // its start in the padded form built from the 101500 time in play.
        assertTrue(texts.indexOf("2024.3.2") < texts.indexOf("Sequence run"));
        assertTrue(texts.indexOf("Sequence run") < texts.indexOf("2024.3.1"));
        assertTrue(texts.contains("2024.03.01 10:15"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTwenty() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        // 21 plays on 1 to 21 March, one more than the first page of twenty holds.
        for (int k = 1; k <= 21; k++) {
            PlayRecord record = play(1, String.format("202403%02d", k), "1");
            // The tap times all stay on 1 March; only the play dates differ.
            record.addPlayDetails(taps("20240301", player(0), 0, 0.4f));
            post("/api/v1/plays", record);
        }
        MeasurementActivity history = openHistory();
        assertEquals(20, titles(history).size());
        // pendingFilter reads "Y" while more pages remain and "N" once the 21st play has come in.
        assertEquals("Y", history.pendingFilter);

        RecyclerView list = history.findViewById(R.id.player_in_list);
        // Scrolling far past the end is what asks for the next page.
        list.scrollBy(0, 100_000);
        driver.settle(2_000);

        assertEquals(21, titles(history).size());
        assertEquals("N", history.pendingFilter);
    }

    /** Applies a filter dialog: ticks the rows and presses its apply button. */
    void applyFilter(int button, int... rows) {
        // The dialog is read as the latest AlertDialog, so this click has to open it first. Row
        // numbers are positions in the dialog's list.
        driver.current.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.list);
        for (int row : rows) {
            list.getAdapter().getView(row, null, list).findViewById(R.id.listCheckbox).performClick();
        }
        dialog.findViewById(R.id.filterSetBtn).performClick();
        driver.settle(2_000);
    }

    @Test
    public void theHowPlayerAndWhoDialogsNarrowTheList() throws Exception {
        String token = AppDriver.loginToken(backend, "01000000000", "demo1234");
        HashMap<String, Object> second = new HashMap<>();
        second.put("name", "Kim");
        second.put("color", "2");
        second.put("sex", "1");
        second.put("age_tp", "3");
        ApiClient.post(token, "/api/v1/players", second);
        driver = AppDriver.loggedInHub(backend);
        PlayRecord a = play(1, "20240301", "1");
        a.addPlayDetails(taps("20240301", player(0), 0, 0.4f));
        post("/api/v1/plays", a);
        PlayRecord b = play(2, "20240302", "1");
        b.addPlayDetails(taps("20240302", player(0), 0, 0.4f));
        post("/api/v1/plays", b);
        PlayRecord c = play(2, "20240303", "1");
        c.addPlayDetails(taps("20240303", player(1), 0, 0.4f));
        post("/api/v1/plays", c);
        MeasurementActivity history = openHistory();
        assertEquals(3, titles(history).size());

        // Row 1 of the how dialog sets howFilter to "2" and leaves b and c, the two Sequence run
        // plays.
        applyFilter(R.id.measureHowBtn, 1);
        assertEquals("2", history.howFilter);
        assertEquals(List.of("Sequence run", "Sequence run"), titles(history));

        // Row 1 of the player dialog picks Kim, so of b and c only c remains.
        applyFilter(R.id.measurePlayerBtn, 1);
        assertEquals(String.valueOf(player(1)), history.playerFilter);
        assertEquals(1, titles(history).size());

        // Row 2 of the who dialog sets whoFilter to "3", which no play matches, so the empty text
        // replaces the list.
        applyFilter(R.id.measureWhoMakeBtn, 2);
        assertEquals("3", history.whoFilter);
        assertEquals(View.VISIBLE, history.noCountText.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.player_in_list).getVisibility());
    }

    @Test
    public void theCalendarRangeLimitsTheList() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        // Of these three days, only the 10th lies in the 5 to 15 March range picked below.
        for (String day : new String[]{"20240301", "20240310", "20240320"}) {
            PlayRecord record = play(1, day, "1");
            record.addPlayDetails(taps(day, player(0), 0, 0.4f));
            post("/api/v1/plays", record);
        }
        MeasurementActivity history = openHistory();

        Intent pick = driver.click(R.id.measureWhenBtn);
        Activity calendar = driver.start(pick);
        ((DatePicker) calendar.findViewById(R.id.startDatePicker)).updateDate(2024, 2, 5);
        ((DatePicker) calendar.findViewById(R.id.endDatePicker)).updateDate(2024, 2, 15);
        calendar.findViewById(R.id.calendarOkBtn).performClick();
        assertTrue(calendar.isFinishing());
        // The calendar's result intent is passed back to history by hand through its shadow, which
        // is how a finished activity's result reaches it in this test.
        shadowOf(history).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        driver.settle(2_000);

        assertEquals("20240305", history.startDate);
        assertEquals("20240315", history.endDate);
        assertEquals(1, titles(history).size());
        assertTrue(AppDriver.texts(history).contains("2024.3.10"));
    }

    /** The bar values of a result page: [group averages, this play's players]. */
    static List<List<Float>> bars(MeasurementDetailFragment page) {
        List<List<Float>> out = new ArrayList<>();
        for (int k = 0; k < page.chart.getData().getDataSetCount(); k++) {
            IDataSet<? extends Entry> set = page.chart.getData().getDataSetByIndex(k);
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
            out.add(values);
        }
        return out;
    }

    @Test
    public void aPlayRowOpensItsResultWithTheGroupCharts() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        PlayRecord earlier = play(1, "20240301", "1");
        earlier.addPlayDetails(taps("20240301", player(0), 0, 0.5f, 0.5f));
        post("/api/v1/plays", earlier);
        PlayRecord mine = play(1, "20240302", "1");
        mine.addPlayDetails(taps("20240302", player(0), 0, 0.2f, 0.3f, 0.4f, 0f));
        post("/api/v1/plays", mine);
        MeasurementActivity history = openHistory();

        RecyclerView list = history.findViewById(R.id.player_in_list);
        // Position 0 is the header of 2 March, so position 1 is the newest play row, mine.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.measure_view_item).performClick();
        Intent next = driver.settle(1_000);
        assertEquals(MeasurementDetailActivity.class.getName(), next.getComponent().getClassName());
        MeasurementDetailActivity detail = (MeasurementDetailActivity) driver.start(next);
        driver.settle(3_000);

        assertEquals("Colour reaction", detail.trainingTitleText.getText().toString());
        // mine has four events, three of them with a reaction above 0. That gives 3 touches of a
        // 4-touch goal, and with earlier's 2 touches mine ranks first of two.
        assertEquals("3", detail.touchYour.getText().toString());
        assertEquals("/4터치", detail.touchGoal.getText().toString());
        assertEquals("1등", detail.placeYour.getText().toString());
        assertEquals("/2명", detail.placeAll.getText().toString());
        // a time end type shows the touch and reaction pages: age touches, age reaction, sex touches, sex reaction
        assertEquals(4, MeasurementDetailActivity.fragments.size());
        MeasurementDetailFragment ageTouches = (MeasurementDetailFragment) MeasurementDetailActivity.fragments.get(0);
        MeasurementDetailFragment ageReaction = (MeasurementDetailFragment) MeasurementDetailActivity.fragments.get(1);
        // The group's touch average is (2 + 3) / 2 = 2.5, against this play's 3.
        assertEquals(List.of(List.of(2.5f), List.of(3f)), bars(ageTouches));
        // This play's reaction is (0.2 + 0.3 + 0.4) / 3 = 0.3, with the miss left out. The group's
        // 0.4 is the mean of the two plays' own means, 0.5 and 0.3, not of the five single
        // reactions.
        assertEquals(0.3f, bars(ageReaction).get(1).get(0), 0.001f);
        assertEquals(0.4f, bars(ageReaction).get(0).get(0), 0.001f);
    }

    @Test
    public void aTouchEndTypeShowsTheTimePagesAndAMissingPlayShowsTheFailure() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        // End type "2" makes the detail screen show the time pages instead, still four of them.
        PlayRecord record = play(1, "20240301", "2");
        record.addPlayDetails(taps("20240301", player(0), 0, 0.4f, 0.4f));
        post("/api/v1/plays", record);
        MeasurementActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.player_in_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.measure_view_item).performClick();
        MeasurementDetailActivity detail = (MeasurementDetailActivity) driver.start(driver.settle(1_000));
        driver.settle(3_000);

        assertEquals(4, MeasurementDetailActivity.fragments.size());
        assertEquals("연령별 완료 시간", detail.ageText.getText().toString());

        // No seeded play has this id, so loading the detail fails and shows the failure toast.
        driver.start(new Intent(detail, MeasurementDetailActivity.class).putExtra("id", 424242));
        driver.settle(2_000);
        assertEquals("데이터를 불러오지 못했습니다", AppDriver.toast());
    }

    @Test
    public void aCircuitRowOpensItsTableOfTouchesPerContent() throws Exception {
        driver = AppDriver.loggedInHub(backend);
        // A circuit play has content 0 and circuit 101 and is posted to the circuit endpoint. Its
        // round 0 and round 1 events come back as the Colour reaction and Sequence run columns,
        // with 3 and 5 touches.
        PlayRecord circuit = play(0, "20240301", "1");
        circuit.setCircuitId(101);
        circuit.addPlayDetails(taps("20240301", player(0), 0, 0.4f, 0.4f, 0.4f));
        circuit.addPlayDetails(taps("20240301", player(0), 1, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f));
        post("/api/v1/play_circuits", circuit);
        MeasurementActivity history = openHistory();

        RecyclerView list = history.findViewById(R.id.player_in_list);
        // The circuit row is also at position 1, below its day header, but it leads to the circuit
        // detail screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.measure_view_item).performClick();
        Intent next = driver.settle(1_000);
        assertEquals(MeasurementCircuitDetailActivity.class.getName(), next.getComponent().getClassName());
        MeasurementCircuitDetailActivity detail = (MeasurementCircuitDetailActivity) driver.start(next);
        driver.settle(2_000);

        List<String> texts = AppDriver.texts(detail);
        assertEquals("Starter circuit", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("demo", detail.playerMeasureText.getText().toString());
        int first = texts.indexOf("Colour reaction");
        assertTrue(first > 0 && texts.get(first + 1).equals("Sequence run"));
        assertEquals(List.of("3", "5"), texts.subList(first + 2, first + 4));
    }
}
