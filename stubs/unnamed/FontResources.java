package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for AndroidX core's font loading (ResourcesCompat), as `TextAppearance` names it: a font resource loaded
 * now, from the cache only, or with a callback told on the main thread; handed on to the served ResourcesCompat.
 */
public final class FontResources {
    public static final Object typedValueLock = new Object();

    private FontResources() {
    }

    public static Typeface getFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
            boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        if (isCachedOnly) {
            return ResourcesCompat.getCachedFont(context, id);
        }
        if (callback == null) {
            return ResourcesCompat.getFont(context, id);
        }
        ResourcesCompat.getFont(context, id, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                callback.onFontRetrieved(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        }, null);
        return null;
    }

    /** A font loader's callback. */
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);

        public final void callbackFailAsync(int reason) {
            new Handler(Looper.getMainLooper()).post(() -> onFontRetrievalFailed(reason));
        }
    }
}
