/* Stand-in for the measurement's flag service uri. */
package unnamed;

import android.net.Uri;

public final class ConfigUriProvider {
    public static Uri getUri() {
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
