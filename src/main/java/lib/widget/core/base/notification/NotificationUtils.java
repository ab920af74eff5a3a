package lib.widget.core.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Builds a notification on the given channel, which is created first where the system has
     * channels; an important one gets a channel that makes itself heard.
     */
    public static Notification buildNotification(Context context, boolean important, String channel,
                                                 String title, String text, int icon) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channel, channel, important
                            ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channel);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .build();
    }
}
