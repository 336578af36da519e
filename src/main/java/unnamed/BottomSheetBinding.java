/*
 * Binds the pen bottom sheet to two values. Each setter stores its value, sets a dirty bit and
 * asks for a rebind. A later executeBindings takes and clears the bits under the object's lock,
 * then copies into the image and text views only the values whose bits, or the all bit, were set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaldalin.app.gb.R;

/**
 * Data binding of the layout_novopen_bottomsheet_scan layout: the sheet's content shows the scanned pen's image
 * (penDrawable) and its model's name (model), and the list of its doses. The sheet sets the first two through their
 * setters, never by id.
 */
public final class BottomSheetBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    private final ImageView penImage;
    private final TextView modelText;
    public final RecyclerView doseList;
    private Drawable penDrawable;
    private String model;
    /** Bit 1 a new pen drawable, bit 2 a new model, bit 4 everything. */
    private long dirtyFlags = -1L;

    public BottomSheetBinding(DataBindingComponent component, View root) {
        // Maps five views from the root's tags. Index 0 is the root itself, so the named views
        // come from indexes 1 to 4.
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private BottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(0, root, component);
        contentLayout = (LinearLayout) bindings[1];
        penImage = (ImageView) bindings[2];
        modelText = (TextView) bindings[3];
        doseList = (RecyclerView) bindings[4];
        // The binding tags are cleared once the views are mapped, so they are not read as binding
        // tags again.
        root.setTag(null);
        contentLayout.setTag(null);
        penImage.setTag(null);
        modelText.setTag(null);
        // This lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // This replaces the initial -1 with the all bit 4, so the first executeBindings fills both
        // views.
        invalidateAll();
    }

    public Drawable getPenDrawable() {
        return penDrawable;
    }

    public void setPenDrawable(Drawable penDrawable) {
        this.penDrawable = penDrawable;
        markDirty(1L);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
        markDirty(2L);
    }

    private void markDirty(long bits) {
        synchronized (this) {
            dirtyFlags |= bits;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable id is accepted, so the drawable and model reach the views only through their
        // setters.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Mask 5 is bit 1 or bit 4. For example, setModel alone leaves dirty at 2, and 2 & 5 is 0,
        // so the image is left alone while the text is set.
        if ((dirty & 5L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(penImage, penDrawable);
        }
        if ((dirty & 6L) != 0L) {
            TextViewBindingAdapter.setText(modelText, model);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
