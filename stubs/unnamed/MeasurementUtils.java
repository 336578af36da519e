/* Stand-in for the measurement's utilities: random ids, and a bundle handed to a receiver, whose failure is logged. */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;

public final class MeasurementUtils {
    private final SecureRandom random = new SecureRandom();

    public long generateId() {
        return random.nextLong();
    }

    public void deliver(BundleCallback callback, Bundle bundle) {
        try {
            callback.onBundle(bundle);
        } catch (RuntimeException e) {
            Log.w("FA", "Error returning bundle value to wrapper", e);
        }
    }
}
