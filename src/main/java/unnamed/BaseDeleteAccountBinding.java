package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of the fragment_delete_account_info layout: its no and yes buttons and its view model variable.
 */
public abstract class BaseDeleteAccountBinding extends ViewDataBinding {
    public final Button noButton;
    public final Button yesButton;
    protected DeleteAccountInfoViewModel viewModel;

    protected BaseDeleteAccountBinding(DataBindingComponent component, View root, Button noButton, Button yesButton) {
        super(0, root, component);
        this.noButton = noButton;
        this.yesButton = yesButton;
    }
}
