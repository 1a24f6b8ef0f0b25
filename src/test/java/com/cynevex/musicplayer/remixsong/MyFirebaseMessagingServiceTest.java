/*
 * Robolectric tests call MyFirebaseMessagingService's callbacks directly. A message with a title
 * and body must post a notification on the app's channel whose tap opens Splash with the picture
 * URL. A message without them posts nothing, and a new token is saved in shared preferences.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import catalogue.CatalogueServer;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void messageIsNotifiedOnTheAppChannelAndItsTapOpensSplashWithThePicture() throws Exception {
        CatalogueServer server = new CatalogueServer();
        // The picture URL points at a local server that is stopped as soon as onMessageReceived
        // returns.
        String picture = server.start() + "/icon.png";
        try {
            service.onMessageReceived(new RemoteMessage(Map.of("picture", picture), "sender", "New beats", "Mix them now"));
        } finally {
            server.stop();
        }
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Only the first posted notification is checked; its channel must be the one named by
        // notification_channel_id and must already exist.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String channel = service.getString(R.string.notification_channel_id);
        assertEquals(channel, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(channel));
        assertEquals("New beats", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mix them now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent stands in for a tap; the resulting activity start is recorded
        // on the application.
        notification.contentIntent.send();
        Intent opened = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
        assertEquals(picture, opened.getStringExtra("picture"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        service.onMessageReceived(new RemoteMessage(Map.of("picture", ""), "sender", null, null));
        assertTrue(shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStoredUnderFb() {
        service.onNewToken("token-1");
        // The token is read back from the preferences file named _ under the key fb.
        assertEquals("token-1", service.getSharedPreferences("_", 0).getString("fb", null));
    }
}
