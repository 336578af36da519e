package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

public class MaterialDialogFragment extends AppDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new StyledDialog(getHostContext(), themeResId);
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        // Dialogs that are not StyledDialog fall back to the superclass handling.
        if (!(dialog instanceof StyledDialog)) {
            super.setupDialog(dialog, style);
            return;
        }

        StyledDialog materialDialog = (StyledDialog) dialog;
        // Styles 1 and 2 only drop the title. Style 3 also makes the window not focusable and not
        // touch-modal. Any other style returns with the dialog unchanged.
        switch (style) {
            case 1:
            case 2:
                break;
            case 3:
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                break;
            default:
                return;
        }
        // 1: request a window without title
        materialDialog.getDelegate().requestWindowFeature(1);
    }
}
