/* Stand-in for the measurement's worker task that hands the user properties whose names start with a prefix to a
   waiting caller; internal ones (named with "_") only when asked for. */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {
    private final AnalyticsEngine analytics;
    private final AtomicReference reference;
    private final String origin;
    private final String filter;
    private final boolean includeInternal;

    public UserPropertiesTask(AnalyticsEngine analytics, AtomicReference reference, String origin, String filter,
                              boolean includeInternal) {
        this.analytics = analytics;
        this.reference = reference;
        this.origin = origin;
        this.filter = filter;
        this.includeInternal = includeInternal;
    }

    @Override
    public void run() {
        ArrayList<UserAttribute> found = new ArrayList<>();
        synchronized (analytics) {
            for (UserAttribute property : analytics.userProperties) {
                if ((includeInternal || !property.name.startsWith("_"))
                        && (TextUtils.isEmpty(filter) || property.name.startsWith(filter))) {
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
