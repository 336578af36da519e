package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter {

    public final com.google.android.material.textfield.a layout;

    public EndIconAnimationListener(final com.google.android.material.textfield.a textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.layout.a.setEndIconVisible(true);
    }
}
