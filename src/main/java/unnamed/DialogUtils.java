package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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

    /** Shows a failure's message on the activity's main thread; onOk runs on its button. */
    public static void showErrorDialog(Activity activity, ErrorInfo info, DialogInterface.OnClickListener onOk) {
        activity.runOnUiThread(() -> showError(activity, info.cause, onOk));
    }

    /** A dialog still to be shown: made once, shown (or made) when its screen needs it. */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    /** A failure's message, under a title where titleRes isn't 0, whose retry button runs retry. */
    public static Builder errorWithRetry(Activity activity, int titleRes, int messageRes, Function0<Unit> retry) {
        Builder builder = new Builder(activity);
        builder.setMessage(messageRes).setPositiveButton(R.string.retry, (dialog, which) -> retry.invoke())
                .setNegativeButton(android.R.string.cancel, DISMISS_LISTENER);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder;
    }

    /** Closes a dialog that shows, if there is one; reason says why, for the log. */
    public static void dismissSafely(Dialog dialog, String reason) {
        if (dialog != null && dialog.isShowing()) {
            Logger3.debug("Dismissing dialog: %s", reason);
            dialog.dismiss();
        }
    }

    /**
     * The dialog of a dose's errors: title, then the dose (doseText) and the title of each error that has a dialog,
     * a line each; null without an activity.
     */
    public static AlertDialog.Builder errorDialog(Activity activity, kotlinx.coroutines.CoroutineScope scope,
            java.util.List<com.jaldalin.penabstractionservice.constants.PenDoseErrors> errors, String localeTag,
            String doseText, String title) {
        if (activity == null) {
            return null;
        }
        StringBuilder lines = new StringBuilder(doseText == null ? "" : doseText);
        for (com.jaldalin.penabstractionservice.constants.PenDoseErrors error : errors) {
            EvaluationDialog dialog = EvaluationDialog.Companion.fromError(error, "");
            if (dialog != null) {
                lines.append(lines.length() > 0 ? "\n" : "").append(activity.getString(dialog.getTitleResId()));
            }
        }
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(lines.toString())
                .setPositiveButton(android.R.string.ok, null);
    }

    /** A dialog that shows messageRes while something loads; not cancelable, shown by its caller. */
    public static Dialog loadingDialog(Activity activity, int messageRes) {
        return new AlertDialog.Builder(activity).setMessage(messageRes).setCancelable(false).create();
    }

    /** A failure's message, under a title where titleRes isn't 0, whose OK button runs onOk. */
    public static AlertDialog.Builder error(Activity activity, int titleRes, int messageRes,
                                            DialogInterface.OnClickListener onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(messageRes)
                .setPositiveButton(R.string.ok, onOk);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder;
    }

    /** A message that shows while something is sent; not cancelable. defaults: the mask of the arguments left out. */
    public static AlertDialog.Builder progress(Activity activity, int messageRes, int defaults) {
        return new AlertDialog.Builder(activity).setMessage(messageRes).setCancelable(false);
    }

    /** A message under a title where there is one, whose OK button runs onOk. */
    public static AlertDialog.Builder message(Activity activity, String title, String message, int defaults,
                                              DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, onOk);
    }

    /** Asks whether a new account is set up where one was before: onYes runs on yes. */
    public static AlertDialog.Builder confirm(Activity activity, DialogInterface.OnClickListener onYes) {
        return AlertDialogs.confirm(activity, R.string.existingAccountMessage, onYes, DISMISS_LISTENER);
    }

    /** A warning, whose OK button runs onOk and cancel button onCancel (which closes it where null). */
    public static AlertDialog.Builder warning(Activity activity, int messageRes, DialogInterface.OnClickListener onOk,
                                              DialogInterface.OnClickListener onCancel, int defaults) {
        return choice(activity, 0, messageRes, 0, R.string.ok, R.string.cancel, onOk, onCancel);
    }

    /** A choice of two buttons (positiveRes runs onPositive, negativeRes onNegative, or closes it where null). */
    public static AlertDialog.Builder choice(Activity activity, int titleRes, int messageRes, int defaults,
                                             int positiveRes, int negativeRes, DialogInterface.OnClickListener onPositive,
                                             DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(messageRes)
                .setPositiveButton(positiveRes, onPositive)
                .setNegativeButton(negativeRes, onNegative != null ? onNegative : DISMISS_LISTENER);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder;
    }
}
