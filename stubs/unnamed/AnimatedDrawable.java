package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for material's drawable whose visibility changes are animated (DrawableWithAnimatedVisibilityChange), as
 * its copies name it: the spec, the paint, the alpha, and the fraction of the indicator shown (1 when shown fully;
 * the show and hide animations are not played here, the change applies at once).
 */
public abstract class AnimatedDrawable extends Drawable {
    public final Context context;
    public final IndicatorSpec spec;
    public final Paint paint = new Paint();
    public final DurationScaleProvider scaleProvider = new DurationScaleProvider();
    public int totalAlpha = 255;
    public float baseFraction = 1.0f;

    public AnimatedDrawable(Context context, IndicatorSpec spec) {
        this.context = context;
        this.spec = spec;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public float getCurrentFraction() {
        return baseFraction;
    }

    public boolean onVisibilityChanged(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisible(visible, restart);
        baseFraction = visible ? 1.0f : 0.0f;
        invalidateSelf();
        return changed;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return onVisibilityChanged(visible, restart, true);
    }

    @Override
    public void setAlpha(int alpha) {
        totalAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return totalAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
