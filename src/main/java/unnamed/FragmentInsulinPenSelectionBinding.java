/*
 * Holds the selection screen's progress bar, RecyclerView and two buttons, found by mapBindings.
 * Unlike the other pen screen bindings, neither the constructor nor setViewModel calls
 * invalidateAll, and bind() sets nothing. The stored view model therefore changes no view by
 * itself, and the views are meant to be used directly through these fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/** Data binding of the fragment_insulin_pen_selection layout: the pen models' list, its progress and buttons. */
public final class FragmentInsulinPenSelectionBinding extends PenScreenBinding {
    public final ProgressBar novoInsulinPenSelectionProgressBar;
    public final RecyclerView insulinPenSelectionRecyclerView;
    public final Button insulinPenSelectionButtonBlue;
    public final Button insulinPenSelectionButtonGrey;
    private SelectionViewModel viewModel;

    public FragmentInsulinPenSelectionBinding(DataBindingComponent component, View root) {
        // Five slots are mapped, and slots 1 to 4 are the views read in the private constructor.
        this(root, mapBindings(component, root, 5, null, null));
    }

    private FragmentInsulinPenSelectionBinding(View root, Object[] bindings) {
        super(0, root);
        novoInsulinPenSelectionProgressBar = (ProgressBar) bindings[1];
        insulinPenSelectionRecyclerView = (RecyclerView) bindings[2];
        insulinPenSelectionButtonBlue = (Button) bindings[3];
        insulinPenSelectionButtonGrey = (Button) bindings[4];
    }

    public SelectionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SelectionViewModel viewModel) {
        // Only stores the model; with no invalidateAll, no bind follows.
        this.viewModel = viewModel;
    }

    @Override
    protected void bind() {
    }
}
