/* Stand-in for the measurement's worker task that hands the conditional user properties of an origin (all when
   null) and name prefix to a waiting caller. */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
    private final AnalyticsEngine analytics;
    private final AtomicReference reference;
    private final String origin;
    private final String filter;

    public ConditionalPropertiesTask(AnalyticsEngine analytics, AtomicReference reference, String origin, String filter) {
        this.analytics = analytics;
        this.reference = reference;
        this.origin = origin;
        this.filter = filter;
    }

    @Override
    public void run() {
        ArrayList<ParcelableRecord> found = new ArrayList<>();
        synchronized (analytics) {
            for (ParcelableRecord property : analytics.conditionalProperties) {
                String name = property.location == null ? "" : property.location.name;
                if ((origin == null || origin.equals(property.token)) && (TextUtils.isEmpty(filter) || name.startsWith(filter))) {
                    found.add(property);
                }
            }
        }
        synchronized (reference) {
            reference.set(found);
            reference.notifyAll();
        }
    }
}
