/*
 * Two-argument function used as a button handler for the sign-out screen's dialog. It opens the
 * home screen when asked to, dismisses the dialog, clears the app-wide dialog-showing flag and
 * tells the fragment that the dialog closed. It returns null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;

import kotlin.jvm.functions.Function2;

public final class SignOutConfirmListener implements Function2 {
    public final Context context;
    public final boolean navigateHome;
    public final SignOutFragment owner;

    public SignOutConfirmListener(SignOutFragment owner, boolean navigateHome, Context context) {
        this.owner = owner;
        this.navigateHome = navigateHome;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignOutFragment owner = this.owner;
        boolean z = this.navigateHome;
        Context context = this.context;
        // The arguments are cast to the dialog and the button Integer, so arguments of any other
        // type throw ClassCastException.
        DialogInterface dialogInterface = (DialogInterface) obj;
        Integer which = (Integer) obj2;
        int s = SignOutFragment.REQUEST_CODE;
        owner.getClass();
        if (z) {
            owner.startActivity(HomeActivity.createIntent(context));
        }
        dialogInterface.dismiss();
        // Cleared before onDialogClosed runs, so the fragment sees no dialog showing while it
        // reacts.
        App.dialogShowing = false;
        owner.onDialogClosed();
        return null;
    }
}
