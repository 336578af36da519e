package unnamed;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stand-in for material's dropdown menu end icon delegate: the end icon of an exposed dropdown field opens and closes
 * its list; a touch that only dismissed the list (the popup "dirty") doesn't open it again.
 */
public class DropdownIconDelegate extends IconDelegate {
    public boolean dropdownPopupDirty;
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;
    public boolean endIconChecked;

    public DropdownIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    public static void showHideDropdown(DropdownIconDelegate delegate, AutoCompleteTextView editText) {
        if (editText == null) {
            return;
        }
        if (delegate.dropdownPopupDirty) {
            delegate.dropdownPopupDirty = false;
            return;
        }
        delegate.endIconChecked = !delegate.endIconChecked;
        if (delegate.endIconChecked) {
            editText.requestFocus();
            editText.showDropDown();
        } else {
            editText.dismissDropDown();
        }
    }

    @Override
    public void clearListeners() {
        textInputLayout.setEndIconOnClickListener(null);
    }
}
