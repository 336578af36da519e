/*
 * Binds an IPScanResultViewModel to the found-pen screen: its name, its serial number formatted
 * into the pen_serial_number string, and the next button, which calls onNext. Setting the view
 * model calls invalidateAll, so bind() applies all three again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/** Data binding of the fragment_insulin_pen_scan_result layout: the pen found, and the button that goes on. */
public final class FragmentInsulinPenScanResultBinding extends PenScreenBinding {
    public final TextView penNameText;
    public final TextView serialText;
    public final Button nextButton;
    private IPScanResultViewModel viewModel;

    public FragmentInsulinPenScanResultBinding(DataBindingComponent component, View root) {
        this(root, mapBindings(component, root, 4, null, null));
    }

    private FragmentInsulinPenScanResultBinding(View root, Object[] bindings) {
        super(0, root);
        penNameText = (TextView) bindings[1];
        serialText = (TextView) bindings[2];
        nextButton = (Button) bindings[3];
        invalidateAll();
    }

    public IPScanResultViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(IPScanResultViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        IPScanResultViewModel model = viewModel;
        penNameText.setText(model == null ? null : model.getPenName());
        // The serial text is formatted through the root view's context. With no model, the text is
        // cleared rather than formatted.
        serialText.setText(model == null ? null : getRoot().getContext().getString(
                com.jaldalin.app.gb.R.string.pen_serial_number, model.getSerialNumber()));
        // The lambda captures the model read at bind time, and a null model removes the click
        // listener.
        nextButton.setOnClickListener(model == null ? null : v -> model.onNext());
    }
}
