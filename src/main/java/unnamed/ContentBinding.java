/*
 * A data-binding base that keeps final references to one layout's action button, icon and two text
 * views. Subclasses bind the IPBottomSheetItem view model to those views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
  public static final int NO_ID = 0;
  public final ImageButton actionButton;
  /**
   * Unlike the view fields, this field is not final, so it can be replaced after construction.
   */
  public IPBottomSheetItem viewModel;
  public final ImageView iconView;
  public final TextView descriptionText;
  public final TextView titleText;

  /**
   * The constructor takes titleText before iconView, so callers must pass the views in that order.
   */
  public ContentBinding(final Object bindingComponent, final View root, final ImageButton actionButton, final TextView titleText, final ImageView iconView, final TextView descriptionText) {
    super(0, root, bindingComponent);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.iconView = iconView;
    this.descriptionText = descriptionText;
  }

  public abstract void setViewModel(final IPBottomSheetItem p0);
}
