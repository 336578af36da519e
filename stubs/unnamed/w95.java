/* Stand-in for the measurement service's logger of an event for an app, as d32 names it: b logs the named event. */
package unnamed;

import android.os.Bundle;

public interface w95 {
    void b(String name, Bundle params);
}
