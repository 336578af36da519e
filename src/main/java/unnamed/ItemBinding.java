/*
 * Abstract data-binding class for a layout bound to one ItemModels.Entry, which is held in item
 * and set through setItem.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public abstract void setItem(ItemModels.Entry item);

    public ItemModels.Entry item;

    public ItemBinding(View view, Object obj) {
        super(0, view, obj);
    }
}
