/*
 * Checks the screen that draws each player's reaction times for one content as chart lines. The
 * test adds a second player, seeds four plays with the helpers of MeasurementActivityTest, starts
 * the screen by a plain intent, switches the content spinner, toggles player buttons and reads the
 * chart back through line. Each point's x places a play among the content's plays and its y is
 * that player's mean reaction in the play.
 */
package kr.co.dorvetix.Activity;

import static kr.co.dorvetix.Activity.MeasurementActivityTest.play;
import static kr.co.dorvetix.Activity.MeasurementActivityTest.player;
import static kr.co.dorvetix.Activity.MeasurementActivityTest.post;
import static kr.co.dorvetix.Activity.MeasurementActivityTest.taps;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.PlayRecord;
import app.util.ApiClient;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Job 40: nothing in the app starts this screen; it is started directly, as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTransitionActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /**
     * Finds the data set labelled with the player's name and renders each entry as "x:y", for
     * example "0.0:0.4". It returns null when no set carries that label, so an assertEquals
     * against a list then fails plainly.
     */
    static List<String> line(LineData data, String player) {
        for (int k = 0; k < data.getDataSetCount(); k++) {
            ILineDataSet set = data.getDataSetByIndex(k);
            if (set.getLabel().equals(player)) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    values.add(set.getEntryForIndex(i).getX() + ":" + set.getEntryForIndex(i).getY());
                }
                return values;
            }
        }
        return null;
    }

    @Test
    public void aContentsPlayersDrawTheirReactionTimesAsLines() throws Exception {
        backend = AppDriver.startBackend();
        HashMap<String, Object> second = new HashMap<>();
        second.put("name", "Kim");
        second.put("color", "2");
        second.put("sex", "1");
        second.put("age_tp", "3");
        // The second player is created before the hub loads, so that player(1) can read its
        // profile id from the hub's player list.
        ApiClient.post(AppDriver.loginToken(backend, "01000000000", "demo1234"), "/api/v1/players", second);
        AppDriver driver = AppDriver.loggedInHub(backend);
        PlayRecord first = play(1, "20240301", "1");
        first.setPlayerCount(2);
        first.addPlayDetails(taps("20240301", player(0), 0, 0.4f, 0.4f));
        first.addPlayDetails(taps("20240301", player(1), 0, 0.8f));
        post("/api/v1/plays", first);
        PlayRecord other = play(1, "20240302", "1");
        other.addPlayDetails(taps("20240302", player(1), 0, 0.6f));
        post("/api/v1/plays", other);
        PlayRecord again = play(1, "20240303", "1");
        again.addPlayDetails(taps("20240303", player(0), 0, 0.2f, 0.4f));
        post("/api/v1/plays", again);
        // Content 1 gets three plays and content 2 one, so the spinner holds two contents.
        PlayRecord latest = play(2, "20240304", "1");
        latest.addPlayDetails(taps("20240304", player(0), 0, 0.5f));
        post("/api/v1/plays", latest);

        MeasureTransitionActivity screen = (MeasureTransitionActivity) driver.start(
                new Intent(RuntimeEnvironment.getApplication(), MeasureTransitionActivity.class));
        driver.settle(2_000);
        Spinner contents = screen.findViewById(R.id.setContentTran);
        assertEquals(2, contents.getCount());
        // The screen first shows Sequence run (content 2). Selecting position 1 switches to Colour
        // reaction, whose plays include both players and so give two player buttons.
        assertEquals("Sequence run", contents.getSelectedItem());

        contents.setSelection(1);
        driver.settle(2_000);
        GridLayout players = screen.findViewById(R.id.playerBtnLayout);
        assertEquals(2, players.getChildCount());
        Button demo = screen.findViewById(player(0));
        demo.performClick();
        driver.settle(500);

        LineData chart = screen.adapter.chart.getData();
        assertEquals(1, chart.getDataSetCount());
        // demo's y values are means per play: 0.4 and 0.4 give 0.4 at x 0, and 0.2 and 0.4 give
        // 0.3 at x 2. The play of the 2nd, which only Kim has, still takes x 1, so x counts the
        // content's plays and not this player's.
        assertEquals(List.of("0.0:0.4", "2.0:0.3"), line(chart, "demo"));
        demo.performClick();
        driver.settle(500);
        assertEquals(1, screen.adapter.chart.getData().getDataSetCount());

        ((Button) screen.findViewById(player(1))).performClick();
        driver.settle(500);
        // both players of the first play share its x
        assertEquals(List.of("0.0:0.8", "1.0:0.6"), line(screen.adapter.chart.getData(), "Kim"));
    }
}
