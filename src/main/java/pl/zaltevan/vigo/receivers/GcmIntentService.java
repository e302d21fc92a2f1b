/*
 * Handles Google Cloud Messaging intents on the IntentService worker thread, so the sleeps inside
 * block no UI. Send-error and deleted messages are ignored. A regular message pauses about 2.5
 * seconds, logs its extras, then posts a notification built from its title and body. Each non-null
 * intent ends by releasing the wake lock taken by GcmBroadcastReceiver.
 */
package pl.zaltevan.vigo.receivers;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.activities.NotificationActivity;
import pl.zaltevan.vigo.controllers.UserController;

public class GcmIntentService extends IntentService {
    public static final String TAG = "GOOGLE CLOUD MESSAGING";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);

            if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                // Only regular messages produce a notification.
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    // This loop represents the service doing some work.
                    for (int i = 0; i < 5; i++) {
                        Log.i(TAG, "Working... " + (i + 1)
                                + "/5 @ " + SystemClock.elapsedRealtime());
                        try {
                            // Five 500 ms sleeps give the roughly 2.5 s pause; an interrupt is
                            // swallowed and the loop just moves to the next step.
                            Thread.sleep(500);
                        } catch (InterruptedException ignore) {
                        }
                    }
                    Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                    Log.i(TAG, "Received: " + extras.toString());

                    // Either key may be absent, in which case null reaches the notification as
                    // title or text.
                    String title = intent.getStringExtra("gcm.notification.title");
                    String body = intent.getStringExtra("gcm.notification.body");
                    // Body is passed first because pushNotification takes content before title.
                    pushNotification(body, title);
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void pushNotification(String content, String title) {
        // A fixed id means each new message replaces the previous notification instead of
        // stacking.
        int notificationId = 1;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.vigo_logo, 2)
                .setContentTitle(title)
                .setContentText(content)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.GREEN, 3000, 3000)
                .setAutoCancel(true);

        // Tapping opens NotificationActivity only while a user is known; with request code 0 and
        // no flags, an equal pending intent is reused.
        if (UserController.getUser() != null) {
            Intent viewIntent = new Intent(this, NotificationActivity.class);
            PendingIntent viewPendingIntent =
                    PendingIntent.getActivity(this, 0, viewIntent, 0);
            notificationBuilder.setContentIntent(viewPendingIntent);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(notificationId, notificationBuilder.build());

        // The in-app listener is told about the message unless the current context is
        // NotificationActivity itself.
        if (VigoApplication.getContext() != null && !(VigoApplication.getContext() instanceof
                NotificationActivity)) {
            VigoApplication.getPushNotificationListener().onNewMessageListener();
        }
    }

    /**
     * Reached through VigoApplication.getPushNotificationListener() once a push notification has
     * been posted.
     */
    public interface PushNotificationListener {
        void onNewMessageListener();
    }
}
