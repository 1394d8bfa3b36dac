/*
 * Drives the ranking tab end to end against a locally started backend. Two plays are first stored
 * through the backend's HTTP API: one stamped with the current time and one with a fixed old date.
 * The test then logs into the hub and checks the training ranking for each term before switching
 * to the user ranking page. The fragments' static rootView and adapter fields are read directly,
 * so each check comes after driver.settle has let the fragment load its list. The backend field is
 * set inside the test and handed to AppDriver.stopBackend after each test.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.fragments.RankContentsFragment;
import app.fragments.RankPlaysFragment;
import app.model.CompetitionItem;
import app.model.ContentInfo;

import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TodayRankFragmentTest {

    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /**
     * The ranking tab ranks the trainings played in the chosen term (a play of today counts for the day, one of
     * years ago only for all time) and the users by their best play; a row of either opens its content.
     */
    @Test
    public void rankingsFollowTheTermAndARowOpensTheContent() throws Exception {
        backend = AppDriver.startBackend();
        String token = AppDriver.loginToken(backend, "01000000000", "demo1234");
        // The current time in the yyyyMMddHHmmss form that start_date uses, so this play of
        // content 2 falls inside every term.
        play(token, 2, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // A fixed start in 2020 keeps content 3 out of every term but the whole-time one.
        play(token, 3, "20200101090000");
        AppDriver driver = AppDriver.loggedInHub(backend);

        driver.click(R.id.m_menu2);
        // The list shown first holds only the content played today.
        assertEquals(Arrays.asList("Sequence run"), contentTitles());
        // Week and month both take in today's play but not the 2020 one, so the list stays the
        // same for both.
        for (int term : new int[]{R.id.weekRank, R.id.monthRank}) {
            RankContentsFragment.rootView.findViewById(term).performClick();
            driver.settle(2_000);
            assertEquals(Arrays.asList("Sequence run"), contentTitles());
        }
        RankContentsFragment.rootView.findViewById(R.id.wholeRank).performClick();
        driver.settle(2_000);
        // The whole-time term adds the old play as a second row.
        assertEquals(Arrays.asList("Sequence run", "Pick the colour"), contentTitles());
        // Row 1 is the 2020 play of content 3, so the started content screen gets the id "3".
        assertEquals("3", open(driver, RankContentsFragment.rootView.findViewById(R.id.rank_contents_listView), 1));

        ((ViewGroup) ((ViewGroup) TodayRankFragment.rootView.findViewById(R.id.rankSliding)).getChildAt(0)).getChildAt(1).performClick();
        driver.settle(500);
        // Clicking child 1 of the sliding strip's first child moves the pager to page 1, the user
        // ranking page.
        assertEquals(1, TodayRankFragment.viewPager.getCurrentItem());
        RankPlaysFragment.rootView.findViewById(R.id.wholeRank).performClick();
        driver.settle(2_000);
        // Only one user has played, so the ranking holds one row, for "demo".
        List<CompetitionItem> plays = RankPlaysFragment.adapter.rankPlays;
        assertEquals(1, plays.size());
        assertEquals("demo", plays.get(0).nickName);
        // The extra is a string, so the row's numeric contentId is compared in its string form.
        assertEquals(String.valueOf(plays.get(0).contentId), open(driver, RankPlaysFragment.rootView.findViewById(R.id.rank_plays_listView), 0));
    }

    static List<String> contentTitles() {
        List<String> titles = new ArrayList<>();
        // Titles are read straight from the fragment's static adapter, in list order.
        for (ContentInfo item : RankContentsFragment.adapter.items) titles.add(item.title);
        return titles;
    }

    /** Taps the row and returns the content id the started content screen gets. */
    static String open(AppDriver driver, RecyclerView list, int row) {
        // getChildAt indexes the attached child views, so the row must be laid out on screen.
        list.getChildAt(row).performClick();
        // The Intent returned by settle is compared as the one this tap started.
        Intent content = driver.settle(1_000);
        assertEquals(ViewPagerContentFragmentActivity.class.getName(), content.getComponent().getClassName());
        return content.getStringExtra("id");
    }

    /** Stores a result of one play of the content at the backend, as a finished game uploads it. */
    static void play(String token, int contentId, String start) throws Exception {
        // The base URL comes from the system property named by AppDriver.SERVER_SETTING.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(AppDriver.SERVER_SETTING) + "/api/v1/plays").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        // Start and end are the same instant; the one result records 20 touches, 18 successes and
        // a reaction time of 450.
        String body = "{\"content_id\":" + contentId + ",\"start_date\":\"" + start + "\",\"end_date\":\"" + start + "\","
                + "\"play_results\":[{\"tot_touch_cnt\":20,\"succ_cnt\":18,\"react_time\":450}]}";
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Reading the response makes the request go out and waits for its reply; getInputStream
        // throws an IOException on an error status, so a refused store fails the test.
        c.getInputStream().readAllBytes();
    }
}
