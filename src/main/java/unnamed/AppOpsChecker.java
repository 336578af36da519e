/*
 * Answers whether a package name belongs to a uid by asking the system app-ops service to check
 * the pair. The check reports a mismatch by throwing a SecurityException, which this method turns
 * into false.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;

/**
 * Checks through the AppOpsManager whether a package belongs to a uid.
 */
public final class AppOpsChecker {

    /**
     * This API is supported in KitKat and above.
     */
    @TargetApi(19)
    public static boolean isPackageValidForUid(int uid, Context context, String packageName) {
            PackageInfoWrapper wrapper = PackageInfoWrappers.of(context);
            wrapper.getClass();
            // The result stays true unless the check below throws.
            boolean valid = true;
            try {
                AppOpsManager appOpsManager =
                        (AppOpsManager) wrapper.context.getSystemService("appops");
                // A missing service is reported as an exception, not as a false result.
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // This returns normally when the uid owns the package and throws a
                // SecurityException when it does not.
                appOpsManager.checkPackage(uid, packageName);
            } catch (SecurityException ex) {
                valid = false;
            }
            return valid;
    }
}
