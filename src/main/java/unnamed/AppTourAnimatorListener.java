/*
 * Drives a Lottie view from a ValueAnimator: on each frame the animator's current value becomes
 * the progress of the tour activity's animation view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.torvodor.app.ui.apptour.AppTourActivity;

import java.util.regex.Pattern;

public final class AppTourAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppTourActivity activity;

    public AppTourAnimatorListener(AppTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppTourActivity activity = this.activity;
        Pattern pattern = AppTourActivity.PATTERN;
        // Throws NullPointerException at once if the listener was built without an activity.
        activity.getClass();
        if (valueAnimator != null) {
            Object obj = valueAnimator.getAnimatedValue();
            if (obj != null) {
                LottieAnimationView lottieAnimationView = this.activity.animationView;
                if (lottieAnimationView != null) {
                    // The value is cast to Float, so the animator must animate floats; Lottie
                    // progress spans 0 to 1, so 0.5 shows the animation's midpoint.
                    lottieAnimationView.setProgress(((Float) obj).floatValue());
                }
            }
        }
    }
}
