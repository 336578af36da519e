/*
 * Declares lifecycle hooks and state queries for an animation whose AnimatorSet the implementer
 * builds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public interface AnimationCallbacks {

	void onAnimationStart(Animator animator);

	void onEnd();

	void onCancel();

	void reset();

	AnimatorSet createAnimator();

	boolean isRunning();

	void onChange();

	int getState();
}
