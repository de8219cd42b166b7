// Stand-in for AndroidX's NotificationCompat.Builder (the app sets its fields directly):
// hands on to the framework Notification.Builder.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence title;
    public CharSequence text;
    public int priority;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limit(CharSequence cs) {
        return cs == null || cs.length() <= 5120 ? cs : cs.subSequence(0, 5120);
    }

    public NotificationBuilder setLargeIcon(Bitmap bitmap) {
        this.largeIcon = bitmap;
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle style) {
        this.style = style;
        return this;
    }

    // setAutoCancel(true)
    public void applyFlags() {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public Notification build() {
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        b.setSmallIcon(notification.icon).setWhen(notification.when).setSound(notification.sound, notification.audioAttributes)
                .setContentTitle(title).setContentText(text).setLargeIcon(largeIcon).setPriority(priority)
                .setContentIntent(contentIntent).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Unlike AndroidX, where BigTextStyle expands the text passed to its own bigText call,
        // this stub always expands the content text, since its style object carries no text.
        if (style != null) {
            b.setStyle(new Notification.BigTextStyle().bigText(text));
        }
        return b.build();
    }
}
