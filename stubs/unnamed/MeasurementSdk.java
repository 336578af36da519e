/* Stand-in for the measurement SDK's listener of logged events. */
package unnamed;

import android.os.Bundle;

public final class MeasurementSdk {
    public interface OnEventListener {
        void onMessageReceived(long timestamp, Bundle params, String origin, String name);
    }
}
