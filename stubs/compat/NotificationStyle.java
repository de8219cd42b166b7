// Stand-in for AndroidX's NotificationCompat.BigTextStyle: NotificationBuilder.build applies the
// framework Notification.BigTextStyle with the content text.
package compat;

public class NotificationStyle {
}
