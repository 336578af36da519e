package unnamed;

import android.app.Notification;

public final class NotificationHelper {
    public static void setAllowGeneratedActions(Notification.Builder builder, boolean z) {
        // This builder method exists only from API 29, so callers must check the version.
        builder.setAllowSystemGeneratedContextualActions(z);
    }
}
