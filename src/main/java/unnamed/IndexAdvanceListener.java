/*
 * Moves a StepIndicator to its next step each time the attached animation repeats, wrapping around
 * to the first step, and marks that the index changed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndexAdvanceListener extends AnimatorListenerAdapter {
    public final StepIndicator owner;

    public IndexAdvanceListener(StepIndicator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        StepIndicator dots = owner;
        // The modulo wraps: with 3 steps, index 2 becomes 0.
        int nextIndex = (dots.currentIndex + 1) % dots.config.steps.length;
        dots.currentIndex = nextIndex;
        dots.indexChanged = true;
    }
}
