/*
 * Data-binding base for a form layout with one button and one text field, plus a view model field
 * for subclasses to bind.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    public final Button button;

    public final EditText textField;
    public FormViewModel viewModel;

    public FormBinding(Object obj, View view, Button button, EditText editText) {
        super(2, view, obj);
        this.button = button;
        this.textField = editText;
    }
}
