/*
 * Forwards measurement events to a connector listener as a bundle holding the name, the timestamp
 * in milliseconds and the params. Events with no origin, from the "crash" origin, or whose name is
 * on the exclusion list are dropped.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventLogger2 implements MeasurementSdk.OnEventListener {
    public final ConnectorListenerHolder sink;

    public AnalyticsEventLogger2(ConnectorListenerHolder sink) {
        this.sink = sink;
    }

    @Override
    public final void onMessageReceived(long timestamp, Bundle data, String origin, String eventName) {
        if (origin == null) {
            return;
        }
        if (origin.equals("crash") || EventNameLists.excludedNames.contains(eventName)) {
            return;
        }
        // The listener gets this bundle with the fixed code 3.
        Bundle event = new Bundle();
        event.putString("name", eventName);
        event.putLong("timestampInMillis", timestamp);
        event.putBundle("params", data);
        ((ConnectorListener) sink.listener).onMessageTriggered(3, event);
    }
}
