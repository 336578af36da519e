package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.textfield.a;

public final class EndIconListener extends AnimatorListenerAdapter {
    public final a endIconDelegate;

    public EndIconListener(final a endIconDelegate) {
        this.endIconDelegate = endIconDelegate;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.endIconDelegate.a.setEndIconVisible(false);
    }
}
