/*
 * Adapts one two-argument callback to several dialog button actions, chosen by the integer kind
 * given at construction. target holds the object that action works on. invoke receives the dialog
 * interface and an Integer which-button value, casts target to the type its kind expects, and runs
 * that kind's action. Kinds 0 to 4 each finish or continue from a particular screen. Every other
 * kind runs the target as a provider and dismisses the dialog. Kinds 2 and 4 return null and the
 * rest return KotlinUnit.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.account.AccountActivity;
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment;
import com.torvodor.app.ui.common.AppConfigurationDownloadActivity;
import com.torvodor.app.ui.common.LogoutActivity;

/**
 * The type Dialog click listener.
 */
public final class DialogClickListener implements SuspendFunction2 {

    /**
     * The cast in invoke depends on this value, so a target whose type does not match the kind
     * fails with ClassCastException on the first click.
     */
    public final int kind;

    public final Object target;

    /**
     * Instantiates a new Dialog click listener.
     *
     * @param kind   selects the action taken on click
     * @param target the target
     */
    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final Object invoke(final Object p1, final Object p12) {

        // In every case p12 is cast to Integer, so a non-Integer second argument throws; its value
        // is read but never used.
        switch (this.kind) {
            case 0: {
                final Activity vAccountActivity = (AccountActivity) this.target;
                final DialogInterface vDialogInterface = (DialogInterface) p1;
                ((Integer) p12).intValue();
                // Runs the parameter checks before the activity is finished.
                Preconditions2.requireParameter(vAccountActivity, "");
                Preconditions2.requireParameter(vDialogInterface, "<anonymous parameter 0>");
                vAccountActivity.finish();
                KotlinUnit vKotlinUnit = KotlinUnit.INSTANCE;
                return vKotlinUnit;
            }
            case 1: {
                androidx.fragment.app.DialogFragment fragment = (AgreementBottomSheetFragment) this.target;
                final DialogInterface dialogInterface = (DialogInterface) p1;
                final Integer which = (Integer) p12;
                // getActivity returns null once the fragment is detached, and finishing is skipped
                // then.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return KotlinUnit.INSTANCE;
            }
            case 2: {
                final AppConfigurationDownloadActivity.DownloadListener listener =
                    (AppConfigurationDownloadActivity.DownloadListener) this.target;
                final DialogInterface dialogInterface = (DialogInterface) p1;
                final Integer which = (Integer) p12;
                // Finishes the outer activity that owns the download listener.
                listener.this$0.finish();
                return null;
            }
            case 3: {
                final Activity activity = (LogoutActivity) this.target;
                final DialogInterface dialogInterface = (DialogInterface) p1;
                ((Integer) p12).intValue();
                LogoutActivity.Companion companion = LogoutActivity.Companion;
                Preconditions2.requireParameter(activity, "");
                Preconditions2.requireParameter(dialogInterface, "dialog");
                // The dialog is dismissed first. The logout screen is then finished, and a
                // home-screen intent built from the application context is handed to launchIntent.
                dialogInterface.dismiss();
                activity.finish();
                ResultKt.launchIntent(new Intent(activity.getApplicationContext(), HomeActivity.class), activity,
                    1);
                KotlinUnit vKotlinUnit = KotlinUnit.INSTANCE;
                return vKotlinUnit;
            }
            case 4: {
                final SignOutFragment fragment = (SignOutFragment) this.target;
                final DialogInterface dialogInterface = (DialogInterface) p1;
                final Integer which = (Integer) p12;
                fragment.getClass();
                // Config flag 60 picks between the fragment's two continuation paths: true takes
                // the new flow, false the legacy one.
                if (App.config.getBoolean(60)) {
                    fragment.continueWithNewFlow();
                } else {
                    fragment.continueWithLegacyFlow();
                }

                return null;
            }
            default: {
                final ValueProvider3 positiveAction = (ValueProvider3) this.target;
                final DialogInterface dialogInterface = (DialogInterface) p1;
                ((Integer) p12).intValue();
                Preconditions2.requireParameter(positiveAction, "$positiveAction");
                Preconditions2.requireParameter(dialogInterface, "dialog");
                // Logs before running the action, so the entry is written even if provide throws;
                // the dialog is dismissed only after provide returns.
                AppLogger.info("User selected positive action on next dialog");
                positiveAction.provide();
                dialogInterface.dismiss();

                return KotlinUnit.INSTANCE;
            }
        }
    }
}
