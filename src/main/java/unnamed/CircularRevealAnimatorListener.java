package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    public final com.google.android.material.circularreveal.c revealListener;

    public CircularRevealAnimatorListener(com.google.android.material.circularreveal.c widget) {
        this.revealListener = widget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.revealListener.b();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.revealListener.a();
    }
}
