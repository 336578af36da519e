package unnamed;

import androidx.lifecycle.ViewModel;

/** The view model of a form's binding (FormBinding: a text field and its button). */
public class FormViewModel extends ViewModel {
}
