/*
 * Tests the messaging service. A message with only data posts nothing. A message with a
 * notification part posts an auto-cancelling notification with its title and body that opens
 * Splash_Games, and the image at picture_url, when given, becomes the big picture. A later message
 * with no picture_url replaces it under the same id with one that has no picture.
 */
package com.mimelix.onetanimalgames.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.mimelix.onetanimalgames.AppTest;
import com.mimelix.onetanimalgames.Splash_Games;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirebaseMessageTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void notificationPayloadPostsNotificationOpeningSplash() throws Exception {
        // A 4x4 PNG is written to a temporary file, so picture_url is a local file URL the service
        // can load.
        File png = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> data = new HashMap<>();
        data.put("picture_url", png.toURI().toURL().toString());
        // Builds and creates the service so onMessageReceived can be called directly.
        FirebaseMessage service = Robolectric.buildService(FirebaseMessage.class).create().get();
        ShadowNotificationManager manager =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // A message without a notification part posts nothing.
        service.onMessageReceived(new RemoteMessage(data, null));
        assertEquals(0, manager.getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Title", "Body")));
        assertEquals(1, manager.getAllNotifications().size());
        Notification notification = manager.getNotification(0);
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Splash_Games.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The picture loaded from picture_url is attached as the big picture.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));

        // With empty data the notification posted under id 0 has no picture.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), new RemoteMessage.Notification("T", "B")));
        assertNull(manager.getNotification(0).extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
