package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torvodor.app.core.App;

/**
 * The app's error dialogs and dialog buttons.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A dialog button that does nothing but close its dialog. */
    public static final DialogInterface.OnClickListener NO_OP = (dialog, which) -> {
    };

    /** Whether the alarm tutorial waits to be shown: it is until the first-time alarm tutorial ends. */
    public static boolean isAlarmTutorialPending() {
        return App.sharedPreferences.getBoolean("setting_alarm_for_first_time", true);
    }

    /** A dialog button that closes its dialog. */
    public static final DialogInterface.OnClickListener DISMISS_LISTENER = (dialog, which) -> dialog.dismiss();

    /** Shows the message of a failure, under a title where titleRes isn't 0; onOk runs on its button. */
    public static AlertDialog showError(Activity activity, Throwable error, int titleRes,
                                        DialogInterface.OnClickListener onOk) {
        Logger3.warn("Showing the error of %s", error);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(ErrorMessages.messageResFor(AccountException.Companion.reasonOf(error).ordinal(), false))
                .setPositiveButton(android.R.string.ok, onOk);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder.show();
    }

    public static AlertDialog showError(Activity activity, Throwable error, DialogInterface.OnClickListener onOk) {
        return showError(activity, error, 0, onOk);
    }
}
