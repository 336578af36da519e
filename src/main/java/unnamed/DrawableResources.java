/*
 * Loads drawables through the AppCompat ResourceManagerInternal singleton, which resolves each id
 * against the given context; the class also exposes a shared lock object.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class DrawableResources {
    public static final Object lock;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
        lock = new Object();
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, id);
    }
}
