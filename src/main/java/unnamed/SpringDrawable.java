/*
 * Indicator drawable whose filled fraction, position in 0..1, follows the drawable level on
 * Android's 0..10000 scale. onLevelChange normally drives SpringAnimator from the current position
 * toward the new level through POSITION_PROPERTY. When the system animator duration scale is 0, it
 * sets position directly instead. onVisibilityChanged re-reads that scale and updates the
 * animationsDisabled flag and spring stiffness that onLevelChange relies on. draw hands the canvas
 * to the Renderer for background, label and one segment from 0 to position.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import androidx.dynamicanimation.animation.SpringForce;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AndroidRuntimeException;

public final class SpringDrawable<S extends IndicatorSpec> extends AnimatedDrawable {
    /**
     * Exposes position on the level scale so the spring works in the same units as setLevel. For
     * example, position 0.25 reads as 2500, and setting 2500 stores 0.25 and requests a redraw.
     */
    public static final FloatValueProperty POSITION_PROPERTY = new FloatValueProperty() {
        @Override
        public final float getValue(Object object) {
            return ((SpringDrawable<?>) object).position * 10000.0f;
        }

        @Override
        public final void setValue(float position, Object sd) {
            SpringDrawable<?> sd2 = (SpringDrawable<?>) sd;
            sd2.position = position / 10000.0f;
            sd2.invalidateSelf();
        }
    };
    public boolean animationsDisabled = false;
    public Renderer<S> drawingDelegate;
    public final SpringForce spring;
    public final SpringAnimator springAnimation;
    public float position;

    public SpringDrawable(Context context, IndicatorSpec baseSpec, Renderer<S> drawingDelegate) {
        super(context, baseSpec);
        this.drawingDelegate = drawingDelegate;
        // Stores this drawable in the renderer's labelStyle field before the renderer is used in
        // draw.
        drawingDelegate.labelStyle = this;
        SpringForce spring = new SpringForce();
        this.spring = spring;
        // A damping ratio of 1 is critical damping, so the bar settles on the target without
        // overshoot. Stiffness 50 is the baseline that onVisibilityChanged later rescales.
        spring.setDampingRatio(1.0f);
        spring.setStiffness(50.0f);
        SpringAnimator animation = new SpringAnimator(this, POSITION_PROPERTY);
        this.springAnimation = animation;
        animation.springForce = this.spring;
        // Forces the inherited baseFraction to 1, invalidating only when the value actually
        // changes.
        if (baseFraction != 1.0f) {
            baseFraction = 1.0f;
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect clipBounds = new Rect();
        // Nothing is drawn when the bounds are empty, the drawable is hidden or the clip is empty.
        // Returning before save keeps canvas.save and canvas.restore paired.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }

        canvas.save();
        Renderer renderer = drawingDelegate;
        float currentFraction = getCurrentFraction();
        renderer.model.validateSpec();
        renderer.drawBackground(canvas, currentFraction);
        renderer.drawLabel(canvas, paint);

        // Only the first indicator colour is used, composited with totalAlpha. The filled segment
        // spans 0 to position.
        int baseColor = spec.indicatorColors[0];
        int color = MaterialColors.compositeARGBWithAlpha(baseColor, totalAlpha);
        renderer.drawSegment(canvas, paint, 0.0f, position, color);
        canvas.restore();
    }

    @Override
    public final boolean onVisibilityChanged(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.onVisibilityChanged(visible, restart, animate);
        DurationScaleProvider host = this.scaleProvider;
        ContentResolver contentResolver = context.getContentResolver();
        host.getClass();
        float durationScale = android.provider.Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        // A scale of 0 disables animation, so later level changes snap and stiffness is left
        // untouched. Otherwise, for example, scale 0.5 gives stiffness 100 and scale 2 gives 25.
        if (durationScale == 0.0f) {
            this.animationsDisabled = true;
        } else {
            this.animationsDisabled = false;
            // The default stiffness for spring is 50 so we increase the stiffness as the
            // system animator duration scale becomes lower than 1.
            spring.setStiffness(50.0f / durationScale);
        }
        return changed;
    }

    @Override
    public final int getIntrinsicHeight() {
        return drawingDelegate.getSize();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawingDelegate.getCount();
    }

    @Override
    public final void jumpToCurrentState() {
        SpringAnimator animation = springAnimation;
        // The spring may only be ended on the main thread; this check throws before any state
        // changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
        }
        if (animation.running) {
            animation.endAnimation(true);
        }
        // After any running animation is ended, position snaps to the stored level; for example,
        // level 5000 gives 0.5.
        position = getLevel() / 10000.0f;
        invalidateSelf();
    }

    @Override
    public final boolean onLevelChange(int level) {
        // With animations off, this branch mirrors jumpToCurrentState but takes the level from the
        // argument.
        if (animationsDisabled) {
            SpringAnimator animation = springAnimation;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
            }
            if (animation.running) {
                animation.endAnimation(true);
            }
            position = level / 10000.0f;
            invalidateSelf();
        } else {
            SpringAnimator springAnimation = this.springAnimation;
            // The spring starts from the position currently shown, converted to level units. A
            // change during an animation therefore continues from where the bar is; for example,
            // position 0.3 animating to level 8000 starts at 3000.
            springAnimation.startValue = position * 10000.0f;
            springAnimation.startValueSet = true;
            springAnimation.animateTo(level);
        }
        // Reports a visual change on every path, in both the snap and the spring branch.
        return true;
    }
}
