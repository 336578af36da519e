/*
 * Animator listener that hides the end icon of the text input layout held by its IconDelegate once
 * the animation it is attached to ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconListener extends AnimatorListenerAdapter {
    public final IconDelegate endIconDelegate;

    public EndIconListener(final IconDelegate endIconDelegate) {
        this.endIconDelegate = endIconDelegate;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.endIconDelegate.textInputLayout.setEndIconVisible(false);
    }
}
