/*
 * Binds an IPScanViewModel's pen name and error message to two text views. Setting the view model
 * calls invalidateAll, so bind() reads both LiveData values again and registers them under slots 0
 * and 1. The error view is shown only while an error message is present.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

/** Data binding of the fragment_insulin_pen_scan layout: the pen's name and the last scan's error. */
public final class FragmentInsulinPenScanBinding extends PenScreenBinding {
    public final TextView penNameText;
    public final TextView errorText;
    private IPScanViewModel viewModel;

    public FragmentInsulinPenScanBinding(DataBindingComponent component, View root) {
        // Three slots are mapped, and only slots 1 and 2, the two text views, are read here.
        this(root, mapBindings(component, root, 3, null, null));
    }

    private FragmentInsulinPenScanBinding(View root, Object[] bindings) {
        super(2, root);
        penNameText = (TextView) bindings[1];
        errorText = (TextView) bindings[2];
        invalidateAll();
    }

    public IPScanViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(IPScanViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        LiveData<String> name = viewModel == null ? null : viewModel.getPenName();
        // With no view model both sources are null, so the name is cleared and the error view is
        // hidden.
        LiveData<Integer> error = viewModel == null ? null : viewModel.getErrorText();
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, error);
        penNameText.setText(name == null ? null : name.getValue());
        Integer message = error == null ? null : error.getValue();
        // A null error value means there is no error, and GONE keeps the hidden view from taking
        // space. setText below unboxes the Integer into a string resource id, so it must only run
        // when a value is present.
        errorText.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (message != null) {
            errorText.setText(message);
        }
    }
}
