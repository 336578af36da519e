/* Stand-in for the measurement's receiver of a bundle that a call answers with. */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    void onBundle(Bundle bundle);
}
