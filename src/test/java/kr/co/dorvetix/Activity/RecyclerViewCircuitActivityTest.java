/*
 * Drives the logged-in hub to the circuit sub-tab and checks that it starts
 * RecyclerViewCircuitActivity, whose list shows each circuit name directly under its level header.
 * AppDriver supplies the backend, the login, the screen switching and the visible texts.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.ui.listeners.HomeFragment;

import kr.co.dorvetix.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewCircuitActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** Home, main tab 2, sub-tab 5 (the circuit tab): the stand-in's circuits, each under its level's header. */
    @Test
    public void circuitTabListsTheCircuitsByLevel() {
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        // The hub hosts its HomeFragment under the tag "fragment", which is how the tabs are
        // reached here.
        HomeFragment home = (HomeFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag("fragment");
        // Tab indices are zero-based, so getTabAt(2) is the third main tab and getTabAt(4) below
        // is the fifth sub-tab; the 500 ms settle lets the main-tab switch take effect before a
        // sub-tab is picked.
        home.mainTabs.selectTab(home.mainTabs.getTabAt(2));
        driver.settle(500);
        home.subTabs.selectTab(home.subTabs.getTabAt(4));
        // Selecting the sub-tab starts the circuit screen, and settle returns that pending intent.
        Intent next = driver.settle(2_000);

        assertEquals(RecyclerViewCircuitActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        driver.settle(2_000);
        List<String> texts = AppDriver.texts(driver.current);
        // Both header texts must be present, with the second after the first, or the failure
        // message prints every text found.
        int beginner = texts.indexOf("초급"), advanced = texts.indexOf("중급");
        assertTrue(texts.toString(), beginner >= 0 && advanced > beginner);
        // Each circuit must sit right after its header: if the first header is at index 3,
        // "Starter circuit" must be at index 4.
        assertEquals(beginner + 1, texts.indexOf("Starter circuit"));
        assertEquals(advanced + 1, texts.indexOf("Advanced circuit"));
    }
}
