/*
 * Tests the notice list opened from the hub drawer. The first test uses the backend's default
 * data: it checks the shown notices and that tapping a row toggles its detail. The second starts a
 * backend from an edited copy of the seed to test paging. seededBackend writes that copy and
 * points the backend at it through a system property, which it clears afterwards, and openNotices,
 * shared by both tests, waits for the first page to load.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Job 41: the notices, from the hub drawer, through the Retrofit service. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRecyclerViewActivityTest {

    /**
     * Each test sets this itself because the tests start different backends; tearDown stops
     * whichever one was started.
     */
    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** A stand-in started from a copy of its seed with the given change (the seed is the backend's own data). */
    static BackendServer seededBackend(Consumer<JsonObject> change) {
        try {
            // Resolved against the working directory the tests run in.
            Path seed = Paths.get("stubs/backend/seed.json").toAbsolutePath();
            JsonObject data = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            change.accept(data);
            Path dir = Files.createTempDirectory("seed");
            // The copy lives in a temporary directory, so a link to the seed's files directory
            // keeps paths relative to the seed valid.
            Files.createSymbolicLink(dir.resolve("files"), seed.getParent().resolve("files"));
            Files.writeString(dir.resolve("seed.json"), data.toString());
            // The property is read when the backend starts and cleared in finally, so later
            // backends fall back to the default seed even if starting fails.
            System.setProperty("backend.seed", dir.resolve("seed.json").toString());
            return AppDriver.startBackend();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    NoticeRecyclerViewActivity openNotices(AppDriver driver) {
        Intent next = driver.click(R.id.layout_notice);
        assertEquals(NoticeRecyclerViewActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        // Gives the list's network request time to answer before the activity is returned.
        driver.settle(2_000);
        return (NoticeRecyclerViewActivity) driver.current;
    }

    @Test
    public void theDrawerListsTheNoticesAndARowExpandsItsDetail() {
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        NoticeRecyclerViewActivity notices = openNotices(driver);

        assertTrue(AppDriver.texts(notices).containsAll(java.util.List.of("Maintenance", "24/03/01", "New circuits", "Welcome")));
        RecyclerView list = notices.findViewById(R.id.view_notice_list);
        // Position 0 holds the first notice, whose note the test expects.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        driver.settle(1_000);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_notice_note).getVisibility());
        assertEquals("Short maintenance on Sunday night.", ((TextView) row.findViewById(R.id.txt_notice_note)).getText().toString().trim());

        // A second tap collapses the row again.
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.layout_notice_note).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTen() {
        backend = seededBackend(seed -> {
            // Adds ten notices, ids 301 to 310, to the three the seed already lists, for 13 in
            // all.
            for (int k = 1; k <= 10; k++) {
                JsonObject notice = new JsonObject();
                notice.addProperty("id", 300 + k);
                notice.addProperty("upload_date", "20240401090000");
                notice.addProperty("title", "Notice " + k);
                notice.addProperty("note", "<p>Text " + k + "</p>");
                seed.getAsJsonArray("notices").add(notice);
            }
        });
        AppDriver driver = AppDriver.loggedInHub(backend);
        NoticeRecyclerViewActivity notices = openNotices(driver);
        // The first page holds ten, and hasNext Y says that more remain.
        assertEquals(10, notices.notices.size());
        assertEquals("Y", notices.hasNext);

        // Scrolling far past the end reaches the last row, which asks for the next page.
        notices.noticeList.scrollBy(0, 100_000);
        driver.settle(2_000);

        // The second page brings the three seeded notices: 10 + 3 = 13, the last at index 12, and
        // hasNext turns N.
        assertEquals(13, notices.notices.size());
        assertEquals("Welcome", notices.notices.get(12).getTitle());
        assertEquals("N", notices.hasNext);
    }
}
