/* Stand-in for the binder base of Play asset delivery's extraction service. */
package unnamed;

import android.os.Binder;

public abstract class AssetPackServiceBase extends Binder {
}
