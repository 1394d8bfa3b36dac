/*
 * Checks that the hub drawer's help entry starts QuestionActivity, that its WebView loads the help
 * chapter with JavaScript on, and that the WebView client loads a followed link into the same
 * WebView. The test starts a local backend and logs in through AppDriver before opening the
 * screen; tearDown stops that backend afterwards.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Job 42: the help page, from the hub drawer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        // Runs after the test, so the backend started inside the test is stopped even when an
        // assertion fails.
        AppDriver.stopBackend(backend);
    }

    @Test
    public void theDrawerOpensTheHelpPageAndItsLinksStayInIt() {
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        Intent next = driver.click(R.id.question);
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        QuestionActivity help = (QuestionActivity) driver.start(next);

        WebView page = help.webView;
        assertEquals("https://www.vendor.example/help/chapter.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        String link = "https://www.vendor.example/help/chapter2.html";
        // A true return means the client handled the link itself, and the next assertion shows it
        // did so by loading the link into this same WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // A null from settle means following the link started no other screen.
        assertEquals(null, driver.settle(200));
    }
}
