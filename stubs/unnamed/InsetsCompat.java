package unnamed;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for AndroidX core's window insets (WindowInsetsCompat), as `InsetsApplier` names it: the system window
 * insets on each side, and a copy with other ones; it wraps the served WindowInsetsCompat.
 */
public final class InsetsCompat {
    public final WindowInsetsCompat insets;

    public InsetsCompat(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public InsetsCompat replace(int left, int top, int right, int bottom) {
        return new InsetsCompat(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
