package unnamed;

import android.app.Notification;

/**
 * Defines utility methods for working with notification bubbles.
 */
public final class NotificationBubbles {
    /**
     * Passing null removes any bubble metadata already set on this builder.
     */
    public static void clearBubbleMetadata(final Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
