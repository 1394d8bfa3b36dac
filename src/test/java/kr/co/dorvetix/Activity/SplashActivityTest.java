package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.content.Context;

import app.auth.SessionPrefs;

import java.util.Arrays;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    BackendServer backend;

    /** Nothing stored and no backend: the version check falls back to its defaults and the intro follows. */
    @Test
    public void firstStartGoesFromSplashToIntro() {
        AppDriver driver = AppDriver.launch();
        assertTrue(driver.current instanceof SplashActivity);

        Intent next = driver.settle(10_000);

        assertEquals(IntroNoSlideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(driver.current.isFinishing());
        driver.start(next);
        assertTrue(AppDriver.texts(driver.current).size() >= 2);
    }

    /** A stored login with auto-login on: the start refreshes the token at the backend and opens the hub. */
    @Test
    public void autoLoginRefreshesTheTokenAndOpensTheHub() {
        backend = AppDriver.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        String token = AppDriver.loginToken(backend, "01000000000", "demo1234");
        SessionPrefs.getInstance().saveAccessToken(context, 546, token);
        SessionPrefs.getInstance().saveLoginType(context, 546);
        SessionPrefs.getInstance().saveAutoLogin(context, true);

        AppDriver driver = AppDriver.launch();
        Intent next = driver.settle(10_000);

        assertEquals(RecyclerViewTabFragmentActivity.class.getName(), next.getComponent().getClassName());
        String refreshed = SessionPrefs.getInstance().getAccessToken(context, 546);
        assertTrue(refreshed.length() > 0 && !refreshed.equals(token));
        driver.start(next);
    }

    /** A stand-in whose /api/v2/version offers this version. */
    static BackendServer backendOffering(String name, String code) {
        return NoticeRecyclerViewActivityTest.seededBackend(seed -> {
            seed.getAsJsonObject("version").addProperty("version_name", name);
            seed.getAsJsonObject("version").addProperty("version_code", code);
        });
    }

    /** A newer version at the backend: the update screen shows both names and its button opens the store page. */
    @Test
    public void newerVersionOpensTheUpdateScreenAndItsButtonTheStore() {
        backend = backendOffering("1.4.7", "35");

        AppDriver driver = AppDriver.launch();
        Intent next = driver.settle(10_000);

        assertEquals(VersionUpdateActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        assertTrue(AppDriver.texts(driver.current).containsAll(Arrays.asList("1.4.6", "1.4.7")));
        Intent store = driver.click(R.id.goPlayStore);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=kr.co.dorvetix", store.getDataString());
    }

    /** The update is forced only when the code is above 34 and the name differs from the app's 1.4.6. */
    @Test
    public void sameVersionNameWithAHigherCodeDoesNotForceAnUpdate() {
        backend = backendOffering("1.4.6", "40");

        Intent next = AppDriver.launch().settle(10_000);

        assertEquals(IntroNoSlideActivity.class.getName(), next.getComponent().getClassName());
    }
}
