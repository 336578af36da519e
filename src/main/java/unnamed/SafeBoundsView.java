/*
 * Sets a view's left, top, right and bottom in one call, and stops trying for good once the method
 * is missing at runtime.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class SafeBoundsView extends ViewMatrixCompat {
    public static boolean sSetBoundsSupported = true;

    @SuppressLint({"NewApi"})
    public void setBoundsSafely(View view, int i, int i2, int i3, int i4) {
        if (sSetBoundsSupported) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                // The flag is static, so after one NoSuchMethodError every later call on any
                // instance silently does nothing.
                sSetBoundsSupported = false;
            }
        }
    }
}
