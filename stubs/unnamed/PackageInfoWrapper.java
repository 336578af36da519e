/* Stand-in for Play services' package manager wrapper: the context whose package manager is asked. */
package unnamed;

import android.content.Context;

public final class PackageInfoWrapper {
    public final Context context;

    public PackageInfoWrapper(Context context) {
        this.context = context;
    }
}
