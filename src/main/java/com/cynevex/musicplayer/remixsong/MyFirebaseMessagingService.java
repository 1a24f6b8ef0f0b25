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
import com.google.firebase.messaging.d_2;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Turns each push message into a notification that opens Splash, and stores refreshed tokens.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String lastToken = "";
    public int notificationCount = 0;

    @Override
    public void o(d_2 remoteMessage) {
        super.o(remoteMessage);
        d_2.b_2 notification = remoteMessage.w();
        Map<String, String> data = remoteMessage.u();
        Log.e("kkk", remoteMessage.v() + "");
        // A data-only message (w() returns null) posts no notification.
        if (notification != null) {
            sendNotification(notification, data);
        }
    }

    @Override
    public void q(String token) {
        super.q(token);
        Log.e("newToken", token);
        // The token is kept in the "_" preferences file under "fb". Each refresh overwrites it.
        getSharedPreferences("_", 0).edit().putString("fb", token).apply();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public final void sendNotification(d_2.b_2 notification, Map<String, String> data) {
        Bundle bundle = new Bundle();
        // The picture URL travels to Splash as an extra, even when no image ends up in the
        // notification.
        bundle.putString("picture", data.get("picture"));
        Intent intent = new Intent(this, Splash.class);
        intent.putExtras(bundle);
        // 603979776 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP. An existing Splash is
        // reused and the activities above it are closed.
        intent.setFlags(603979776);
        intent.putExtra("notificationname", notification.c());
        // 1073741824 is PendingIntent.FLAG_ONE_SHOT. Request code 0 is shared by every
        // notification.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(notification.c())
                .setContentText(notification.a())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(activity)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification))
                .setColor(getResources().getColor(R.color.teal_700))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(2)
                .setNumber(++notificationCount)
                .setSmallIcon(R.drawable.ic_notification);

        try {
            // The image is fetched synchronously. An IOException only drops the big picture; the
            // plain notification is still posted.
            String picture_url = data.get("picture");
            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                try (InputStream pictureStream = url.openConnection().getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(pictureStream);
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.a()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later, where a notification with an unknown channel id
        // is not shown. Creating the channel again with the same id is allowed.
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
        // The id is always 0, so each message replaces the previous notification.
        notificationManager.notify(0, builder.build());
    }


}
