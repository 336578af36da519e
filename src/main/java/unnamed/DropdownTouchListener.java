package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Touch listener on an AutoCompleteTextView. On touch up it clears the delegate's flag unless
 * the last activation was within 300 ms, then passes the view on to the delegate.
 */
public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownIconDelegate layout;

    public final AutoCompleteTextView dropdown;

    public DropdownTouchListener(DropdownIconDelegate layout,
                                 AutoCompleteTextView dropdown) {
        this.layout = layout;
        this.dropdown = dropdown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A negative difference, as after the wall clock is set back, also falls outside the
            // 300 ms window.
            long sinceActivation = System.currentTimeMillis() - layout.dropdownPopupActivatedAt;
            if (sinceActivation < 0 || sinceActivation > 300) {
                layout.dropdownPopupDirty = false;
            }

            DropdownIconDelegate.showHideDropdown(layout, dropdown);
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
