/*
 * Data binding for a summary row: a ConstraintLayout root with an icon and a text view, filled
 * from an ItemViewState. Setters and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings takes a snapshot of the flags, clears them, and pushes the background colour,
 * icon, HTML text and visibilities onto the views. Access to dirtyFlags is synchronized because
 * setters and rebinding can run on different threads.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaldalin.app.gb.R;

public final class SummaryItemBinding extends SummaryItemBindingBase {
    public final ConstraintLayout root;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; executeBindings adds 4/8 for a
     * null or present item, 16/32 for absent or present text, and 64/128 for absent or present
     * icon. Starting at -1 marks everything dirty.
     */
    public long dirtyFlags = -1L;

    public SummaryItemBinding(DataBindingComponent component, View view) {
        // The layout maps to three bound views, indexed as root 0, icon 1 and text 2 in the
        // constructor below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private SummaryItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(view, (ImageView) bindings[1], (TextView) bindings[2], component);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        iconView.setTag(null);
        textView.setTag(null);
        // Tags the root view with this binding so it can be found again from the view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting only bit 2 is enough, because executeBindings treats bits 1 and 2 alike.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Variable id 1 is the view model; any other id is reported as unhandled by returning
        // false.
        if (1 == variableId) {
            this.setViewModel((ItemViewState) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void setViewModel(ItemViewState itemViewState) {
        this.viewModel = itemViewState;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a change made during binding
            // sets new bits and triggers a later pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemViewState item = this.viewModel;
        long changed = dirty & 3L;
        Spanned text = null;
        boolean hasText = false;
        int backgroundColor;
        Drawable icon;
        String html;
        int visible;
        int iconVisible;
        if (changed != 0L) {
            if (item != null) {
                backgroundColor = item.backgroundColor;
                icon = item.icon;
                html = item.text;
            } else {
                icon = null;
                html = null;
                backgroundColor = 0;
            }
            boolean hasItem = item != null;
            if (changed != 0L) {
                // Example: a new item with text "<b>Hi</b>" and no icon starts with dirty 1, gains
                // 8, then 64 and 32, so the root is shown, the icon is GONE and the text is
                // parsed.
                dirty |= hasItem ? 8L : 4L;
            }
            boolean hasIcon = icon != null;
            hasText = html != null;
            // 0 is View.VISIBLE and 8 is View.GONE: a null item hides the whole row, and a missing
            // icon hides only the icon.
            visible = hasItem ? 0 : 8;
            if ((dirty & 3L) != 0L) {
                dirty |= hasIcon ? 128L : 64L;
            }
            if ((dirty & 3L) != 0L) {
                dirty |= hasText ? 32L : 16L;
            }
            iconVisible = hasIcon ? 0 : 8;
        } else {
            icon = null;
            html = null;
            visible = 0;
            iconVisible = 0;
            backgroundColor = 0;
        }
        // HTML is parsed only when text is present; otherwise an empty Spanned is used, so the
        // text view is cleared rather than keeping old text.
        Spanned parsed = (dirty & 32L) != 0L ? Html.fromHtml(html) : null;
        long pending = dirty & 3L;
        if (pending != 0L) {
            text = hasText ? parsed : Html.fromHtml("");
        }
        // Views are updated only when bit 1 or 2 was set, so a pass with no relevant change leaves
        // them as they are.
        if (pending != 0L) {
            this.root.setBackground(new ColorDrawable(backgroundColor));
            this.root.setVisibility(visible);
            ImageViewBindingAdapter.setImageDrawable(iconView, icon);
            iconView.setVisibility(iconVisible);
            TextViewBindingAdapter.setText(textView, text);
        }
    }
}
