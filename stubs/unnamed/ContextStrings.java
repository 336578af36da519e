/* Stand-in for Play services' helper that names the app a context belongs to (its package). */
package unnamed;

import android.content.Context;

public final class ContextStrings {
    public static String of(Context context) {
        return context.getPackageName();
    }
}
