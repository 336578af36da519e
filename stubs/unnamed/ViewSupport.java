package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * Stand-in for AndroidX core's ViewCompat as its copies name it: the views' property animators, and the calls that
 * the platform makes for a view (transition name, insets requested again, clip bounds).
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
}
