/*
 * Holds a colour's drawable and name and copies them into the row's image and text in bind, which
 * PenScreenBinding calls. Each setter calls invalidateAll, so a change reaches the views on the
 * next binding pass.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/** Data binding of the list_item_insulin_pen_color_selection layout: a colour's picture and name. */
public final class ListItemInsulinPenColorSelectionBinding extends PenScreenBinding {
    private final ImageView colorImage;
    private final TextView colorText;
    private Drawable colorDrawable;
    private String colorName;

    public ListItemInsulinPenColorSelectionBinding(DataBindingComponent component, View root) {
        this(root, mapBindings(component, root, 3, null, null));
    }

    private ListItemInsulinPenColorSelectionBinding(View root, Object[] bindings) {
        super(0, root);
        colorImage = (ImageView) bindings[1];
        colorText = (TextView) bindings[2];
    }

    public Drawable getColorDrawable() {
        return colorDrawable;
    }

    public void setColorDrawable(Drawable colorDrawable) {
        this.colorDrawable = colorDrawable;
        invalidateAll();
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Values are passed on as they are, so an unset colour shows no image and no text.
        colorImage.setImageDrawable(colorDrawable);
        colorText.setText(colorName);
    }
}
