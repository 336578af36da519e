/*
 * Static helpers that read color state lists, drawables and dimensions from styled attribute
 * arrays, preferring the resource a slot references over the array's own value. The color and
 * drawable readers resolve a non-zero resource ID through the Context or DrawableResources, and
 * fall back only when there is no ID or the lookup gives null. The dimension reader follows theme
 * attribute references.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ThemeResources {
    public static ColorStateList loadColorStateList(Context context, androidx.appcompat.widget.TintTypedArray attributes, int i) {
        if (attributes.hasValue(i)) {
            int resourceId = attributes.getResourceId(i, 0);
            // An ID of 0 means the slot holds no resource reference.
            if (resourceId != 0) {
                Object obj = DrawableResources.lock;
                ColorStateList colorStateList = context.getColorStateList(resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        // Reached when the slot is empty, holds no reference, or the context lookup returned null.
        return attributes.getColorStateList(i);
    }

    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Object obj = DrawableResources.lock;
                ColorStateList colorStateList = context.getColorStateList(resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    // Resolves theme attribute references before reading the dimension.
    public static int getDimensionPixelSizeAttr(Context context, TypedArray typedArray, int i, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // Type 2 is TypedValue.TYPE_ATTRIBUTE: the slot points to a theme attribute whose ID is in
        // data, so it is resolved against the context theme.
        if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            // The temporary array is recycled right after the read; the result is already held in
            // an int.
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(i, defaultValue);
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = DrawableResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }

    public static boolean isLargeFontScale(Context context) {
        // True at 1.3 or above, so the default scale 1.0 gives false and 1.3 itself gives true.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
