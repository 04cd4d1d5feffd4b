/*
 * Turns incoming push messages that carry a notification payload into a system notification that
 * opens the splash screen. onMessageReceived builds the notification and optionally downloads a
 * large picture named in the data payload. It creates the channel on Android O and newer and then
 * posts the notification, while messages with no notification payload produce nothing here.
 */
package com.mimelix.onetanimalgames.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mimelix.onetanimalgames.R;
import com.mimelix.onetanimalgames.Splash_Games;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class FirebaseMessage extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> data = message.getData();
        if (notification != null) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Intent intent = new Intent(this, Splash_Games.class);
            // CLEAR_TOP closes any activities that sit above an existing splash instance in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once, and request code 0 is
            // shared by every notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            // This channel id must match the channel created below; on Android O and newer, a
            // notification is not shown without an existing channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setTicker(notification.getTitle())
                    .setLargeIcon(icon)
                    .setColor(Color.BLUE)
                    .setLights(Color.WHITE, 1000, 300)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.ic_launcher);

            try {
                // A missing or empty picture_url in the data payload skips the big picture style.
                String picture_url = data.get("picture_url");
                if (picture_url != null && !"".equals(picture_url)) {
                    URL url = new URL(picture_url);
                    // The download runs synchronously on the thread delivering the message, and
                    // try-with-resources closes the stream whether decoding succeeds or fails.
                    try (InputStream pictureStream = url.openConnection().getInputStream()) {
                        Bitmap bigPicture = BitmapFactory.decodeStream(pictureStream);
                        notificationBuilder.setStyle(
                                new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("channel description");
                channel.setShowBadge(true);
                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                // The channel is created on every message; creating an existing id again does not
                // reset settings the user has changed.
                if (notificationManager != null) notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each new message replace the previous notification instead of
            // adding another.
            if (notificationManager != null) notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
