/*
 * Shows the soft keyboard when the edit text gains focus and hides it when focus is lost.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsNameFragment;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {
    public final IPSettingsNameFragment fragment;
    public final EditText editText;

    public KeyboardFocusListener(IPSettingsNameFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        androidx.fragment.app.Fragment fragment2 = this.fragment;
        View textView = this.editText;
        Preconditions2.checkNotNullParameter(fragment2, "this$0");
        Preconditions2.checkNotNullParameter(textView, "$it");
        Context context = fragment2.getContext();
        InputMethodManager keyboardService = null;
        // A detached fragment has no context, and then the method does nothing.
        if (context != null) {
            keyboardService = ContextCompat.getSystemService(context, InputMethodManager.class);
        }
        if (hasFocus) {
            if (keyboardService != null) {
                keyboardService.showSoftInput(textView, 0);
            }
        } else if (keyboardService != null) {
            // Hiding uses the edit text's window token, so it closes the keyboard opened for that
            // window.
            keyboardService.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
    }
}
