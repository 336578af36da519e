/*
 * Builds the fragment's dialog as an AppCompatDialog with the fragment's theme and applies the
 * DialogFragment style to it. Styles 1, 2 and 3 remove the title through the AppCompat delegate,
 * and style 3 also stops the window from taking focus or touch input outside it.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

public class MaterialDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        // Dialogs that are not AppCompatDialog fall back to the superclass handling.
        if (!(dialog instanceof AppCompatDialog)) {
            super.setupDialog(dialog, style);
            return;
        }

        AppCompatDialog materialDialog = (AppCompatDialog) dialog;
        // The cases follow the DialogFragment styles: no title, no frame and no input. Any other
        // style, including normal, returns without changes.
        switch (style) {
            case 1:
            case 2:
                break;
            case 3:
                // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the window and
                // key input go to the windows behind it.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                break;
            default:
                return;
        }
        // 1: request a window without title
        materialDialog.getDelegate().requestWindowFeature(1);
    }
}
