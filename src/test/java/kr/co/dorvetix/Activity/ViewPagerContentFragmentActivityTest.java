/*
 * Tests the content screen reached from the first card of the hub's home list, plus its detail
 * screen, against a fresh BackendServer per test. setUp also sets up a Bluetooth phone and keeps
 * its ProximityService, so the LED test can connect taps through its binder before the screen
 * opens. openFirstContent waits for the home page's recycler to fill, taps the first card's detail
 * button and starts the screen this opens. It then checks that the screen neither starts another
 * activity nor finishes. text() reads a TextView of the current screen.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

import app.fragments.BannerFragment;
import app.fragments.HealthFragment;
import app.ui.listeners.HomeFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.taps.Tap;
import standin.taps.Taps;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerContentFragmentActivityTest {

    BackendServer backend;
    AppDriver driver;
    /**
     * bluetoothPhone registers this service's binder, so a bindService call for ProximityService
     * receives it.
     */
    ProximityService service;

    @Before
    public void setUp() {
        service = AppDriver.bluetoothPhone();
        backend = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /** A home card opens the content: its facts, its media pager, and its sounds saved for the game. */
    @Test
    public void aCardOpensTheContentAndSavesItsSounds() {
        openFirstContent();
        // The expected facts are those of the training behind the first card.
        assertEquals("Colour reaction", text(R.id.sub_textUp));
        assertEquals("터치", text(R.id.sensModeUp));
        assertEquals("1", text(R.id.playerCntUp));
        assertEquals("30초", text(R.id.exerTimeUp));
        assertEquals("4", text(R.id.tapCntUp));
        // The latest dialog must be closed once the content has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BannerFragment banner = (BannerFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // This content has two pages in its media pager.
        assertEquals(2, banner.viewPager.getAdapter().getCount());

        File sounds = new File(driver.current.getFilesDir(), "gameSounds");
        // The sounds arrive in the background, so this waits up to 20 s of virtual time until both
        // files have data.
        assertTrue(AppDriver.until(() -> new File(sounds, "start.wav").length() > 0 && new File(sounds, "end.wav").length() > 0, 20_000));
        // Only these two files are in the folder.
        assertEquals(2, sounds.list().length);
    }

    /** An id the backend does not know is refused with a message. */
    @Test
    public void anUnknownContentIsRefused() {
        driver = AppDriver.loggedInHub(backend);
        // The id is passed as a string extra, as the list screens pass it.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ViewPagerContentFragmentActivity.class).putExtra("id", "999"));
        driver.settle(2_000);
        assertEquals("잘못된 접근입니다", AppDriver.toast());
        // The title field stays empty when the content is refused.
        assertEquals("", text(R.id.sub_textUp));
    }

    /** The like button likes the content at the backend and marks itself; a second press unlikes it. */
    @Test
    public void likeThenUnlike() {
        openFirstContent();
        Button like = driver.current.findViewById(R.id.likeBtn);
        assertFalse(like.isSelected());
        driver.click(R.id.likeBtn);
        assertTrue(like.isSelected());
        assertEquals("OK", AppDriver.toast());
        // Restarting with the same intent means the selected state must come from the backend, not
        // from the old button.
        driver.start(new Intent(driver.current.getIntent()));
        driver.settle(2_000);
        assertTrue(driver.current.findViewById(R.id.likeBtn).isSelected());

        driver.click(R.id.likeBtn);
        assertFalse(driver.current.findViewById(R.id.likeBtn).isSelected());
    }

    /** Share hands the content's title to the platform's share sheet. */
    @Test
    public void shareSendsTheTitle() {
        openFirstContent();
        // click returns the chooser intent that the share button started.
        Intent chooser = driver.click(R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Colour reaction", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** On the content's detail screen, subscribe subscribes to its creator at the backend; a second press cancels it. */
    @Test
    public void subscribeToTheCreator() {
        openFirstContent();
        // slideUpBtn starts the detail screen.
        Intent detail = driver.click(R.id.slideUpBtn);
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        driver.start(detail);
        driver.settle(1_000);
        Button subscribe = driver.current.findViewById(R.id.subscribeBtn);
        assertEquals("구독", subscribe.getText().toString());

        driver.click(R.id.subscribeBtn);
        assertEquals("구독 취소", subscribe.getText().toString());
        assertTrue(subscribe.isSelected());
        driver.click(R.id.subscribeBtn);
        assertEquals("구독", subscribe.getText().toString());
    }

    /** The LED check lights each connected tap for a second, while the click returns at once. */
    @Test
    public void ledCheckLightsEachTapBehindTheScreen() {
        Taps taps = Taps.turnOn(2);
        for (int i = 0; i < 2; i++) {
            ((ProximityService.ProximityBinder) service.binder).connect(taps.get(i).device, null);
        }
        // Both taps must be connected, and tap 1 ready, before the screen opens.
        assertTrue(AppDriver.until(() -> taps.connected().size() == 2 && taps.get(1).ready(), 5_000));
        openFirstContent();
        // Real time is measured: each tap stays lit for a second, yet the click must return within
        // one, so the lighting cannot run inside the click.
        long start = System.currentTimeMillis();
        driver.current.findViewById(R.id.ledCheck).performClick();
        assertTrue(System.currentTimeMillis() - start < 1_000);
        // Gives the lighting half a second of virtual time to send its commands.
        driver.settle(500);
        for (Tap tap : taps.all()) {
            // Each tap must get exactly these two commands, in this order.
            assertEquals(List.of("1B61000100", "1B61000000"), tap.commands());
        }
    }

    /** From the hub after login, taps the first card of the home list and opens the content it starts. */
    void openFirstContent() {
        // Logs in afresh on each call, so each test calls this first.
        driver = AppDriver.loggedInHub(backend);
        // HomeFragment.pagerAdapter is static; this waits for its fragment's recycler to show at
        // least one child.
        assertTrue(AppDriver.until(() -> page() != null && page().recyclerView != null && page().recyclerView.getChildCount() > 0, 20_000));
        page().recyclerView.getChildAt(0).findViewById(R.id.gameDetail).performClick();
        // The first settle returns the intent the card started, and start makes that screen
        // current.
        driver.start(driver.settle(1_000));
        // No further activity may start within two seconds of the load.
        assertEquals(null, driver.settle(2_000));
        assertFalse(driver.current.isFinishing());
    }

    static HealthFragment page() {
        return (HealthFragment) HomeFragment.pagerAdapter.fragment;
    }

    String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }
}
