/*
 * Abstract data binding for an agreement screen: a root LinearLayout holding a checkbox, a label
 * and a radio group with two radio buttons, plus the bound AgreementViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OptionGroupBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView label;
    public final LinearLayout rootLayout;
    public final RadioGroup radioGroup;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public abstract void setViewModel(AgreementViewModel model);
    public AgreementViewModel viewModel;

    /**
     * The constructor takes its arguments in a different order from the fields (layout, checkbox,
     * text, two radios, then the group), so callers must match this parameter order.
     */
    public OptionGroupBinding(Object object, View view, LinearLayout linearLayout, CheckBox checkBox, TextView textView, RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup) {
        super(3, view, object);
        this.rootLayout = linearLayout;
        this.checkBox = checkBox;
        this.label = textView;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.radioGroup = radioGroup;
    }
}
