package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationHelper {
    /** Before all notifications are cancelled: their channels go too, so they come back with their defaults. */
    public static void prepareForReset(NotificationManager notificationManager) {
        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }
    }

    public static void setAllowGeneratedActions(Notification.Builder builder, boolean z) {
        // This builder method exists only from API 29, so callers must check the version.
        builder.setAllowSystemGeneratedContextualActions(z);
    }
}
