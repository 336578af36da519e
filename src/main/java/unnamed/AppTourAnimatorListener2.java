/*
 * Swaps two views of the app tour activity around one animation. When the animation starts, the
 * incoming view is made visible (0). When it ends, the outgoing view is hidden as gone (8) and the
 * listener removes itself from the animator. Cancel and repeat are ignored.
 */
package unnamed;

import android.animation.Animator;

import com.torvodor.app.ui.apptour.AppTourActivity;

public final class AppTourAnimatorListener2 implements Animator.AnimatorListener {
    public final AppTourActivity activity;

    public AppTourAnimatorListener2(AppTourActivity appTourActivity) {
        this.activity = appTourActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.outgoingView.setVisibility(8);
        animator.removeListener(this);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.incomingView.setVisibility(0);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
