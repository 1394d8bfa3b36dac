/*
 * Tests the app's messaging service: it builds the service under Robolectric, hands it a raw
 * RECEIVE intent with title and message extras, then reads back the posted notification through
 * the shadow NotificationManager and fires its content intent to check which activity opens.
 */
package kr.co.dorvetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import kr.co.dorvetix.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 45: a data message handed to the app's messaging service as the system delivers it. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseDorveTixMessagingServiceTest {

    @Test
    public void aDataMessagePostsNotification9999WhichOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.installProviders(app);
        FireBaseDorveTixMessagingService service = Robolectric.setupService(FireBaseDorveTixMessagingService.class);

        // The extras stand for the message's data payload; the same two strings must reappear as
        // the notification's title and text.
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "New circuit")
                .putExtra("message", "Try the advanced circuit today.");
        service.handleIntent(delivery);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup is by id, so if the service posts under any id other than 9999 this gives
        // null and the next line fails.
        Notification shown = shadowOf(manager).getNotification(9999);
        assertEquals("New circuit", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the advanced circuit today.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Example App", shown.getChannelId());
        // Exactly one notification may be active, so a duplicate post for the same message fails
        // here.
        assertEquals(1, shadowOf(manager).size());

        // Under Robolectric, sending the PendingIntent records the activity start on the
        // application's shadow, and getNextStartedActivity takes it from there.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
