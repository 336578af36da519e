package unnamed;

import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for WorkManager's constraints of a piece of work (Constraints), as its copies name it. */
public class JobConstraints {
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public ContentTriggers contentTriggers = new ContentTriggers();

    public JobConstraints() {
    }

    public JobConstraints(JobConstraints other) {
        requiredNetworkType = other.requiredNetworkType;
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresCharging = other.requiresCharging;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiresStorageNotLow = other.requiresStorageNotLow;
        contentTriggers.uris.addAll(other.contentTriggers.uris);
    }

    /** The content URIs whose changes start the work. */
    public static class ContentTriggers {
        public final Set<Uri> uris = new LinkedHashSet<>();
    }
}
