/*
 * Groups view animators so they start and cancel together, sharing one start delay and
 * interpolator. start hands the delay and interpolator to each animator and its view, attaches the
 * shared listener only when a callback is set, and then starts each view's animation. The running
 * flag makes a second start do nothing and makes cancel do nothing when no run is active. The
 * shared listener calls onHide when the first animation of a run starts and onShow once every
 * animator has ended, then resets its own state and clears running.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationSet
{
    public final ArrayList<ViewAnimator> animations;
    public Interpolator interpolator;
    public final ViewAnimationListener listener;
    public ViewActionCallback listenerCallback;
    public boolean running;
    public long startDelay;
    
    public AnimationSet() {
        // A negative value means no delay override, because start passes on only values of zero or
        // more.
        this.startDelay = -1L;
        this.listener = new ViewAnimationListener() {
            // Counts ends across all animators and is compared with animations.size(), so with
            // three animators onShow fires on the third end; changing the list during a run shifts
            // that point.
            int finishedCount = 0;
            boolean started = false;
            
            @Override
            public final void onAnimationEnd() {
                ++this.finishedCount;
                if (this.finishedCount == animations.size()) {
                    if (AnimationSet.this.listenerCallback != null) {
                        AnimationSet.this.listenerCallback.onShow();
                    }
                    this.finishedCount = 0;
                    this.started = false;
                    AnimationSet.this.running = false;
                }
            }
            
            @Override
            public final void onAnimationStart() {
                // Every animator reports its own start, so this flag keeps onHide to one call per
                // run until the last end clears it.
                if (this.started) {
                    return;
                }
                this.started = true;
                if (AnimationSet.this.listenerCallback != null) {
                    AnimationSet.this.listenerCallback.onHide();
                }
            }
        };
        this.animations = new ArrayList<ViewAnimator>();
    }
    
    public final void cancel() {
        if (!this.running) {
            return;
        }
        // Cancels every animator in the list; running is cleared even if some had already ended.
        final Iterator<ViewAnimator> iterator = this.animations.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
        this.running = false;
    }
    
    public final void start() {
        if (this.running) {
            return;
        }
        final Iterator<ViewAnimator> iterator = this.animations.iterator();
        while (iterator.hasNext()) {
            final ViewAnimator animator = iterator.next();
            // The delay and interpolator are read at start time, so changes made after start reach
            // only the next run.
            final long startDelay = this.startDelay;
            if (startDelay >= 0L) {
                animator.setStartDelay(startDelay);
            }
            final Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // The view may no longer be available, and then the interpolator is not applied to
                // it.
                final View view = animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Without a callback the listener is never attached, so onHide and onShow are not
            // called for that run.
            if (this.listenerCallback != null) {
                animator.setListener(this.listener);
            }
            final View view2 = animator.viewRef.get();
            if (view2 != null) {
                // The view's animation runs only if the view is still available when the loop
                // reaches it.
                view2.animate().start();
            }
        }
        this.running = true;
    }
}
