/* Stand-in for Play Core's set of the calls to the service that are still waiting for their answer. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class CallbackRegistry {
    public final Object lock = new Object();
    public final Set<PackSyncCallback> callbacks = new HashSet<>();

    public void register(PackSyncCallback callback) {
        synchronized (lock) {
            callbacks.add(callback);
        }
    }

    public void unregister(PackSyncCallback callback) {
        synchronized (lock) {
            callbacks.remove(callback);
        }
    }
}
