/*
 * Posts a reminder notification that opens the main screen each time this receiver gets a
 * broadcast, then sets an alarm that sends the same broadcast for 09:30 the next day, so each
 * delivery schedules the next one. The notification is built through NotificationBuilder, with its
 * channel created first on API 26 and up, and plays the default notification sound with
 * notification-usage audio attributes.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import channels.FillTask;

import compat.AudioAttributesHelper;
import compat.NotificationBuilder;
import compat.NotificationStyle;

import java.util.Calendar;
import java.util.Random;

public class Bird_NotificationDisplay extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainIntent = new Intent(context, Bird_Main_Screen.class);
        // CLEAR_TOP closes any activities above an existing main screen in its task instead of
        // stacking a new copy on top of them.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 31+ requires a mutability flag.
        PendingIntent contentIntent = sdkInt >= 31 ? PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A random id usually keeps each new notification beside earlier ones rather than
        // replacing them.
        int notificationId = new Random().nextInt();
        if (sdkInt >= 26) {
            NotificationChannel channel = FillTask.createChannel();
            FillTask.configureChannel(channel);
            // Creating a channel that already exists leaves the existing one unchanged, so
            // repeating this on each broadcast has no further effect.
            notificationManager.createNotificationChannel(channel);
        }
        NotificationBuilder builder = new NotificationBuilder(context, "default");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        Notification notification = builder.notification;
        notification.icon = R.drawable.ic_notification_icon;
        builder.title = NotificationBuilder.limit(context.getResources().getString(R.string.app_name));
        builder.text = NotificationBuilder.limit("Create your awesome image using Bird Photo Background Editor app., Click to start");
        notification.sound = soundUri;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));
        builder.setStyle(new NotificationStyle());
        builder.priority = Notification.PRIORITY_HIGH;
        builder.applyFlags();
        notification.when = System.currentTimeMillis();
        builder.contentIntent = contentIntent;
        notificationManager.notify(notificationId, builder.build());
        // Schedule the next reminder for 09:30 tomorrow
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are kept, and today's 09:30 is never used.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent alarmIntent = new Intent(context, Bird_NotificationDisplay.class);
        // The same request code and intent make each run replace the pending alarm, one day
        // ahead.
        PendingIntent broadcast = sdkInt >= 31 ? PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, broadcast);
    }
}
