package unnamed;

import android.content.DialogInterface;

import com.torvodor.app.ui.account.AccountLoginActivity;

/**
 * The yes of the login's user change question: the new user's login goes on and takes this device over.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AccountLoginActivity) target).continueDeviceRegistration();
    }
}
