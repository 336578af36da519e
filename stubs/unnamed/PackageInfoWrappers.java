/* Stand-in for Play services' wrappers: one package manager wrapper, made again when the application changes. */
package unnamed;

import android.content.Context;

public final class PackageInfoWrappers {
    private static PackageInfoWrapper wrapper;

    public static synchronized PackageInfoWrapper of(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (wrapper == null || wrapper.context != app) {
            wrapper = new PackageInfoWrapper(app);
        }
        return wrapper;
    }
}
