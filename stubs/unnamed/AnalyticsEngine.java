/* Stand-in for the measurement's analytics engine: the app instance's id, the consent given, the user properties and
   conditional user properties, and the events logged, kept as they come (measurement is not rebuilt here). */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AnalyticsEngine extends AnalyticsComponent {
    private final String instanceId = UUID.randomUUID().toString().replace("-", "");
    public final List<ParcelableRecord> conditionalProperties = new ArrayList<>();
    public final List<UserAttribute> userProperties = new ArrayList<>();
    public final List<Bundle> events = new ArrayList<>();
    public Bundle consent = new Bundle();

    public AnalyticsEngine(MeasurementRuntime runtime) {
        super(runtime);
    }

    public String currentId() {
        return instanceId;
    }

    public synchronized void applyConsent(Bundle settings, long timestamp) {
        Bundle next = new Bundle(consent);
        next.putAll(settings);
        consent = next;
    }

    public synchronized void logEventWithTime(String origin, String name, Bundle params, boolean fromApp,
                                              boolean checkRules, long timestamp) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", timestamp);
        events.add(event);
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        logEventWithTime(origin, name, params, false, true, runtime.clock.currentTimeMillis());
    }
}
