/*
 * Icon delegate for a TextInputLayout whose listener cleanup removes both the click and the
 * long-click handler from the layout's end icon.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearEndIconDelegate extends IconDelegate {
    public ClearEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public final void clearListeners() {
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconOnLongClickListener(null);
    }
}
