/*
 * Turns incoming Firebase Cloud Messaging notification messages into system notifications that
 * open Splash, and saves each refreshed registration token in shared preferences.
 * onMessageReceived passes the notification part and the data map to sendNotification. That method
 * builds the notification, adds a big picture when the data holds a "picture" URL, creates the
 * channel on Android 8.0 and later, and posts it. notificationCount lives on the service instance
 * and supplies the badge number.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String lastToken = "";
    /**
     * Counts notifications posted by this service instance; the pre-increment makes the first one
     * number 1.
     */
    public int notificationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        Log.e("kkk", remoteMessage.getFrom() + "");
        // A data-only message (getNotification() returns null) posts no notification.
        if (notification != null) {
            sendNotification(notification, data);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("newToken", token);
        // The token is stored under the key "fb" in the private preferences file "_", replacing
        // any earlier token.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", token).apply();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public final void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Bundle bundle = new Bundle();
        // The picture URL travels to Splash as an extra alongside the title; it is null when the
        // data has no "picture" key.
        bundle.putString("picture", data.get("picture"));
        Intent intent = new Intent(this, Splash.class);
        intent.putExtras(bundle);
        // An existing Splash is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notificationname", notification.getTitle());
        // Request code 0 is shared by every notification.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id here must match the channel created below, or on Android 8.0 and later
        // the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(activity)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification))
                .setColor(getResources().getColor(R.color.teal_700))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setNumber(++notificationCount)
                .setSmallIcon(R.drawable.ic_notification);

        // The picture is downloaded synchronously before posting, so the notification waits for
        // it. An IOException is logged, and the notification goes out without the big picture.
        try {
            String picture_url = data.get("picture");
            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                try (InputStream pictureStream = url.openConnection().getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(pictureStream);
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on; creating the same id again on later messages
        // does not replace the settings from the first creation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Firebase Cloud Messaging");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Every notification uses id 0, so each new one replaces the previous one. For example,
        // after two messages one notification is shown, with the second title and the number 2.
        notificationManager.notify(0, builder.build());
    }


}
