/*
 * Shows the end icon of the delegate's text input layout when the animation it listens to starts;
 * end, cancel and repeat events keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter {

    public final IconDelegate layout;

    public EndIconAnimationListener(final IconDelegate textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.layout.textInputLayout.setEndIconVisible(true);
    }
}
