package unnamed;

import android.view.View;

/** Stand-in for AndroidX core's insets listener (OnApplyWindowInsetsListener), over {@link InsetsCompat}. */
public interface OnApplyInsetsListener {
    InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets);
}
