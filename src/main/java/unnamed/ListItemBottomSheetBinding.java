/*
 * Binds one bottom-sheet row from its IPBottomSheetItem. setViewModel stores the item and marks
 * the binding dirty. The next executeBindings then copies the item's icon, title, title colour,
 * detail and click action into the views that ContentBinding holds.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jaldalin.app.gb.R;

/**
 * Data binding of the list_item_bottom_sheet layout: one row of the pen's bottom sheet, from its IPBottomSheetItem.
 * An error row's title is red; the action button shows where the row opens more.
 */
public final class ListItemBottomSheetBinding extends ContentBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.bottomSheetItem_action, 1);
        VIEW_IDS.put(R.id.bottomSheetItem_title, 2);
        VIEW_IDS.put(R.id.bottomSheetItem_icon, 3);
        VIEW_IDS.put(R.id.bottomSheetItem_description, 4);
    }

    /**
     * Starts true, so hasPendingBindings reports work before the first pass.
     */
    private boolean dirty = true;

    public ListItemBottomSheetBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private ListItemBottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageButton) bindings[1], (TextView) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4]);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(IPBottomSheetItem item) {
        viewModel = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Cleared even when no item is set, so a null view model leaves the views as they were and
        // reports nothing pending.
        dirty = false;
        IPBottomSheetItem item = viewModel;
        if (item == null) {
            return;
        }
        iconView.setImageDrawable(item.getItemImage());
        titleText.setText(item.getItemTitle());
        // The colour is chosen from the error flag on every bind, so a reused row turns back to
        // black once its item is no longer an error.
        titleText.setTextColor(getRoot().getContext().getColor(item.isErrorItem() ? R.color.pen_error : R.color.black));
        descriptionText.setText(item.getItemDetail());
        actionButton.setVisibility(item.getShowRightCarrot() ? View.VISIBLE : View.GONE);
        // The button and the whole row both run the item's onClick with the clicked view. Both
        // lambdas capture the item of this pass, so a new view model acts only after the next
        // bind.
        actionButton.setOnClickListener(v -> item.getOnClick().invoke(v));
        getRoot().setOnClickListener(v -> item.getOnClick().invoke(v));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
