/*
 * Reads the app's own version code from the PackageManager on the first call and caches it.
 * getVersionCode is synchronized, so concurrent first calls make only one lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionCache
{
    public static final TaggedLogger LOG = new TaggedLogger("PackageStateCache");
    public final Context context;
    /**
     * -1 means the version has not been read yet. After a NameNotFoundException the value stays
     * -1, so the next call tries again and the caller receives -1.
     */
    public int cachedVersionCode = -1;

    public AppVersionCache(Context context)
    {
        this.context = context;
    }

    public final synchronized int getVersionCode()
    {
        if (cachedVersionCode == -1)
        {
            try
            {
                String packageName = context.getPackageName();
                cachedVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                LOG.warn("The current version of the app could not be retrieved");
            }
        }
        return cachedVersionCode;
    }
}
