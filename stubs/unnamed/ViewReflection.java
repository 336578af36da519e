package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Stand-in for appcompat's ViewUtils as `InsetsApplier` names it: the platform's hidden
 * {@code View.computeFitSystemWindows(Rect, Rect)}, found once, or null where the platform lacks it.
 */
public final class ViewReflection {
    public static final Method insetsMethod = find();

    private ViewReflection() {
    }

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
