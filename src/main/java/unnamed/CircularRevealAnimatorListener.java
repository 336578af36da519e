/*
 * Animator listener that brackets a circular reveal animation with the widget's reveal cache: the
 * cache is built when the animation starts and destroyed when it ends, so it exists only while the
 * reveal runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealListener;

    public CircularRevealAnimatorListener(CircularRevealWidget widget) {
        this.revealListener = widget;
    }

    /**
     * onAnimationEnd is also called after a cancel, so the cache is released in either case.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.revealListener.destroyCircularRevealCache();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.revealListener.buildCircularRevealCache();
    }
}
