package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import kr.co.dorvetix.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
}
