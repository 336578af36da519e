package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of the summary_item layout: the row's icon and text and its view model variable.
 */
public abstract class SummaryItemBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView textView;
    public ItemViewState viewModel;

    protected SummaryItemBindingBase(View root, ImageView iconView, TextView textView, DataBindingComponent component) {
        super(0, root, component);
        this.iconView = iconView;
        this.textView = textView;
    }

    public abstract void setViewModel(ItemViewState viewModel);
}
