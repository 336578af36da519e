package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

/**
 * Stand-in for AndroidX core's ViewCompat as its copies name it: the views' property animators, and the calls that
 * the platform makes for a view (transition name, insets requested again, clip bounds, root insets, insets applied,
 * system UI flags).
 */
public final class ViewSupport {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = new WeakHashMap<>();
    public static final Impl impl = new Impl();

    private ViewSupport() {
    }

    public static class Impl {
        public void setTransitionName(View view, String transitionName) {
            view.setTransitionName(transitionName);
        }

        public void requestApplyInsets(View view) {
            view.requestApplyInsets();
        }
    }

    /** A view's clip bounds. */
    public interface ClipBoundsAccess {
        Rect getClipBounds(View view);

        void setClipBounds(View view, Rect clipBounds);
    }

    /** Insets given to the view's own handling; what it leaves is returned. */
    public static InsetsCompat applyInsets(View view, InsetsCompat insets) {
        WindowInsetsCompat result = ViewCompat.onApplyWindowInsets(view, insets.insets);
        return result == insets.insets ? insets : new InsetsCompat(result);
    }

    /** The insets of the window that a view is attached to, or null. */
    public static final class RootInsets {
        private RootInsets() {
        }

        public static InsetsCompat get(View view) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            return insets == null ? null : new InsetsCompat(insets);
        }
    }

    /** The system UI flags of a view's window. */
    public static final class SystemUi {
        private SystemUi() {
        }

        public static int getFlags(View view) {
            return view.getWindowSystemUiVisibility();
        }
    }
}
