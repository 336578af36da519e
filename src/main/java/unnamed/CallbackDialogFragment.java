/*
 * Shows the options' message with an OK button. Once the dialog is shown, the button's click goes
 * to ClickHandler case 6 with this fragment.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaldalin.app.gb.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A message dialog whose button runs its options' dismiss action, if it has one, and closes it (ClickHandler).
 */
public class CallbackDialogFragment extends DialogFragment {

    /** What the dialog shows and runs. */
    public static final class Options {
        public final String message;
        /**
         * The action may be null when nothing should run on dismissal.
         */
        public final Function0<Unit> onDismissAction;

        public Options(String message, Function0<Unit> onDismissAction) {
            this.message = message;
            this.onDismissAction = onDismissAction;
        }
    }

    public final Options options;

    public CallbackDialogFragment(Options options) {
        this.options = options;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setMessage(options.message)
                .setPositiveButton(R.string.ok, null).create();
        // getButton has a button only after the dialog is shown. Replacing the button's own
        // listener also takes over AlertDialog's automatic dismissal on click.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(6, this)));
        return dialog;
    }
}
