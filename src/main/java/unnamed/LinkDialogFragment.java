/*
 * Builds an alert with the help message and an OK button, then gives that button ClickHandler kind
 * 10 once the dialog shows.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaldalin.app.gb.R;

/**
 * A dialog whose link opens the app's help page in the browser (ClickHandler).
 */
public class LinkDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setMessage(R.string.menuHelp)
                .setPositiveButton(R.string.ok, null).create();
        // getButton has no button before the dialog is shown, so the listener is set here; it
        // takes the place of the button's default dismiss.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(10, this)));
        return dialog;
    }
}
