package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jaldalin.app.gb.R;

/**
 * Builders of the app's yes/no questions.
 */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static AlertDialog.Builder confirm(Context context, int messageRes, DialogInterface.OnClickListener onYes,
                                              DialogInterface.OnClickListener onNo) {
        return new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.yes, onYes)
                .setNegativeButton(android.R.string.no, onNo);
    }

    /** Asks whether a user other than the one before logs in on this device. */
    public static AlertDialog.Builder userChangePrompt(Context context, DialogInterface.OnClickListener onContinue) {
        return confirm(context, R.string.userChangeMessage, onContinue, DialogUtils.DISMISS_LISTENER);
    }
}
