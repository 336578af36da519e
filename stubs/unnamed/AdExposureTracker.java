/* Stand-in for the measurement's ad exposure tracker: when each ad unit's exposure began, and how long each has been
   exposed in all, in elapsed real time. */
package unnamed;

import java.util.HashMap;

public final class AdExposureTracker {
    public final HashMap<String, Long> started = new HashMap<>();
    public final HashMap<String, Long> exposedMillis = new HashMap<>();

    public synchronized void beginExposure(long elapsedRealtime, String adUnitId) {
        started.put(adUnitId, elapsedRealtime);
    }

    public synchronized void endExposure(long elapsedRealtime, String adUnitId) {
        Long begin = started.remove(adUnitId);
        if (begin != null) {
            exposedMillis.merge(adUnitId, elapsedRealtime - begin, Long::sum);
        }
    }
}
