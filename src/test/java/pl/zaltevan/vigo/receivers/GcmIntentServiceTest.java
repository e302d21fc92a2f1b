/*
 * Checks push handling for an employer on the calendar screen. push sends the broadcast GCM would
 * deliver, runs the service the receiver asks for and returns the single notification it posts.
 * The test expects that notification to open NotificationActivity and the screen's bell view to
 * become activated. With NotificationActivity in front, a push leaves
 * ActivityController.isPushAlert false.
 */
package pl.zaltevan.vigo.receivers;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.activities.NotificationActivity;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: a push broadcast shows a system notification and lights the bell of the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    /** Sends the push as GCM would, runs the service the receiver starts, returns what it shows. */
    private static Notification push(String title, String body) {
        Application app = RuntimeEnvironment.getApplication();
        // The extras use the keys of a GCM notification message, one for the title and one for the
        // body.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body));
        Host.idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is built from the recorded
        // intent and started with flags 0 and start id 1.
        Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting is asynchronous. The wait also needs exactly one notification carrying this
        // body, so a second push must replace the first rather than add to it.
        Host.await(() -> shadowOf(manager).size() == 1
                && body.equals(shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static boolean bell(Activity screen) {
        // The bell counts as lit when its view is activated.
        return screen.findViewById(R.id.notification_alert).isActivated();
    }

    @Test
    public void pushShowsTheNotificationAndLightsTheBell() {
        Host.newAccount(AccountRole.EMPLOYER);
        CalendarActivity calendar = Host.launch(CalendarActivity.class);
        assertFalse(bell(calendar));

        Notification shown = push("Vigo", "Nowe spotkanie");
        assertEquals("Vigo", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        Host.await(() -> bell(calendar));

        Host.launch(NotificationActivity.class);
        assertFalse(ActivityController.isPushAlert());
        push("Vigo", "Zmieniono spotkanie");
        // Idling first lets any queued work run before the flag is read.
        Host.idle();
        assertFalse(ActivityController.isPushAlert());
    }
}
