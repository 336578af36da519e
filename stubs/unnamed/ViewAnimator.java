/*
 * Drives the view's own property animator only while the view is still reachable. Unlike
 * ViewPropertyAnimatorCompat, listeners get no view argument and no cancel callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for AndroidX core's view property animator (ViewPropertyAnimatorCompat), as `AnimationSet` names it: the
 * view's own property animator, reached through a weak reference to the view.
 */
public class ViewAnimator {
    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimator setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
        return this;
    }

    public ViewAnimator setListener(ViewAnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }
            });
        }
        return this;
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
