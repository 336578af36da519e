/*
 * Data binding base for a chart layout that holds two text views, an icon and a Lottie animation
 * view, along with a chart view model field; subclasses supply setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ChartBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final ImageView iconView;
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * Bound chart model field; nothing in this class assigns it.
     */
    public ChartViewModel viewModel;

    public ChartBinding(Object obj, View view, TextView textView, TextView textView2, ImageView imageView, LottieAnimationView lottieAnimationView) {
        super(0, view, obj);
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.iconView = imageView;
        this.animationView = lottieAnimationView;
    }

    public abstract void setViewModel(ChartViewModel viewModel);
}
