/*
 * Base binding of the setup complete screen: it exposes the layout's continue button, pen image
 * and pen animation views, and holds the SetupCompleteViewModel whose setter subclasses implement
 * to bind it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/** The data binding of the fragment_insulin_pen_setup_complete layout as its screen sees it. */
public abstract class PenSetupCompleteBindingBase extends ViewDataBinding {
    public final Button continueButton;
    public final ImageView penImage;
    public final LottieAnimationView penAnimation;
    /**
     * Null until setViewModel runs; getViewModel returns whatever was last set.
     */
    protected SetupCompleteViewModel viewModel;

    protected PenSetupCompleteBindingBase(Object component, View root, Button continueButton, ImageView penImage,
            LottieAnimationView penAnimation) {
        super(1, root, component);
        this.continueButton = continueButton;
        this.penImage = penImage;
        this.penAnimation = penAnimation;
    }

    public SetupCompleteViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SetupCompleteViewModel viewModel);
}
