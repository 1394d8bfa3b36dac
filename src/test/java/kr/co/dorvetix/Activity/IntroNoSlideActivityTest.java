/*
 * Launches the app cold and checks the intro's two exits: join yields the sign-up intent while the
 * intro stays open, and login yields the login intent and finishes the intro.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroNoSlideActivityTest {

    /** The intro of a first start: join opens sign-up above it, login replaces it by the login screen. */
    @Test
    public void introLeadsToJoinOrLogin() {
        AppDriver driver = AppDriver.launch();
        Activity intro = driver.start(driver.settle(10_000));

        assertEquals(MemberJoinActivity.class.getName(), driver.click(R.id.button1).getComponent().getClassName());
        // Join must leave the intro alive, which is why the login click can still be made on the
        // same screen afterwards.
        assertFalse(intro.isFinishing());
        assertEquals(LoginActivity.class.getName(), driver.click(R.id.login).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
