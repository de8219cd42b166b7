/*
 * Notifications are posted to this channel by its id, "default"; IMPORTANCE_HIGH lets them make
 * sound and show as heads-up alerts.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the "default" notification channel the daily reminder is posted on (API 26+).
 */
public class FillTask {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("default", "Reminder", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Daily reminder to create an image");
    }
}
