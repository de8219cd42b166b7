/*
 * Calls the daily reminder receiver directly and checks both of its effects: the notification it
 * posts and the alarm it leaves for the next day. The receiver gets the application context and an
 * explicit Intent naming itself. Its results are read back through Robolectric's notification and
 * alarm shadows.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    // The daily reminder posts its notification and sets itself again for 09:30 tomorrow.
    @Test
    public void reminderPostsNotificationAndSetsNextAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // No broadcast is sent; onReceive runs synchronously, so everything can be checked
        // straight after.
        new Bird_NotificationDisplay().onReceive(app, new Intent(app, Bird_NotificationDisplay.class));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel has to exist, because the notification is posted on it.
        assertNotNull(manager.getNotificationChannel("default"));
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("default", n.getChannelId());
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Create your awesome image using Bird Photo Background Editor app., Click to start",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel clears the notification once it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens the main screen through an activity PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(Bird_Main_Screen.class.getName(), open.getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm fires this same receiver, so each run schedules the next one.
        assertEquals(Bird_NotificationDisplay.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Comparing day-of-year with a calendar moved ahead one day also holds across a year end,
        // because add rolls the year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
    }
}
