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
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import channels.FillTask;

import compat.AudioAttributesHelper;
import compat.NotificationBuilder;
import compat.NotificationStyle;

import java.util.Calendar;
import java.util.Random;

/**
 * Posts a reminder notification that opens the main screen, then schedules itself again.
 */
public class Bird_NotificationDisplay extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Intent intent2 = new Intent(context, Bird_Main_Screen.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        intent2.setFlags(67108864);
        int i = Build.VERSION.SDK_INT;
        // 201326592 is FLAG_IMMUTABLE plus FLAG_UPDATE_CURRENT; API 31+ requires a mutability
        // flag. 134217728 is FLAG_UPDATE_CURRENT alone.
        PendingIntent activity = i >= 31 ? PendingIntent.getActivity(context, 0, intent2, 201326592) : PendingIntent.getActivity(context, 0, intent2, 134217728);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        // A random id makes each post a separate notification instead of replacing the last one.
        int nextInt = new Random().nextInt();
        // Notification channels exist only from API 26.
        if (i >= 26) {
            NotificationChannel channel = FillTask.createChannel();
            FillTask.configureChannel(channel);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationBuilder builder = new NotificationBuilder(context, "default");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        Notification notification = builder.notification;
        notification.icon = R.drawable.ic_notification_icon;
        builder.title = NotificationBuilder.limit(context.getResources().getString(R.string.app_name));
        builder.text = NotificationBuilder.limit("Create your awesome image using Bird Photo Background Editor app., Click to start");
        notification.sound = defaultUri;
        notification.audioStreamType = -1;
        notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));
        builder.setStyle(new NotificationStyle());
        builder.priority = 1;
        builder.applyFlags();
        notification.when = System.currentTimeMillis();
        builder.contentIntent = activity;
        notificationManager.notify(nextInt, builder.build());
        // Schedule the next reminder for 09:30 tomorrow
        Calendar instance = Calendar.getInstance();
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds are kept, and
        // today's 09:30 is never used.
        instance.set(11, 9);
        instance.set(12, 30);
        instance.set(13, 0);
        Intent intent3 = new Intent(context, Bird_NotificationDisplay.class);
        // The same request code and intent make each run replace the pending alarm. 86400000 ms =
        // 24 × 60 × 60 × 1000, one day ahead.
        PendingIntent broadcast = i >= 31 ? PendingIntent.getBroadcast(context, 0, intent3, 201326592) : PendingIntent.getBroadcast(context, 0, intent3, 134217728);
        ((AlarmManager) context.getSystemService("alarm")).set(0, instance.getTimeInMillis() + 86400000L, broadcast);
    }
}
