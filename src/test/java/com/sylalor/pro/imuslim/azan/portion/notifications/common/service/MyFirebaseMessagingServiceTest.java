/*
 * Builds MyFirebaseMessagingService and sends it two messages. A message carrying only a type must
 * post nothing. A message with a title and a type must post a notification with that title and the
 * see-details text, on a channel that exists, whose content intent opens NotificationsActivity
 * with the type passed on.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.notifications.NotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: a message's title and type become a notification that opens the notifications screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessageBecomesANotificationThatOpensItsTab() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("msg_type", "system_notice")));
        // Without a "title" entry no notification is posted.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Map<String, String> data = new HashMap<>();
        data.put("title", "Ramadan Kareem");
        data.put("msg_type", "system_notice");
        service.onMessageReceived(new RemoteMessage(data));
        // Index 0 is this message's notification, since the first message posted none.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Ramadan Kareem", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(service.getString(R.string.notifications_see_details), String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification's channel must be registered with the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // getSavedIntent reads the Intent wrapped in the PendingIntent without firing it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), opens.getComponent().getClassName());
        // msg_type is passed on as "notice_type", the extra NotificationsActivityTest uses to open
        // on the system tab.
        assertEquals("system_notice", opens.getStringExtra("notice_type"));
    }
}
