package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.SplashActivity;

/**
 * Dialog callback that finishes signing out, optionally restarting the app or opening the home screen.
 */
public final class AppRestartListener implements SuspendFunction2 {
    /**
     * Any restart or home-screen launch is started before the sign-out flag is cleared and
     * sign-out completes. Both launches run when both flags are set.
     */
    @Override
    public final Object invoke(Object dialog, Object which) {
        if (restart) {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK with the MAIN action and LAUNCHER category starts SplashActivity the way a
            // launcher entry does.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            activity.startActivity(intent);
        }
        if (openHome) {
            activity.startActivity(HomeActivity.createIntent(context));
        }
        // Cleared first, so the flag already reads false while completeSignOut runs.
        App.signOutInProgress = false;
        activity.completeSignOut();
        return null;
    }

    public final SignOutFragment activity;
    public final boolean restart;           // restart app after sign out
    public final Context context;           // context of the activity
    public final boolean openHome;             // open the home screen afterwards


    public AppRestartListener(
            SignOutFragment signOutFragment,
            boolean restart,
            Context context,
            boolean openHome) {
        activity = signOutFragment;
        this.restart = restart;
        this.context = context;
        this.openHome = openHome;
    }

}
