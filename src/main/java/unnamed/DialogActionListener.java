package unnamed;

import android.content.DialogInterface;

import com.torvodor.app.ui.account.AccountLoginActivity;
import com.torvodor.app.ui.account.RegistrationActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;

/**
 * The yes of the login's user change question: the new user's login goes on and takes this device over; kind 2 is
 * the registration's yes to a new account (it registers), kind 9 the setup's OK to a young user's age (it goes on).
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
        switch (kind) {
            case 2:
                ((RegistrationActivity) target).register();
                return;
            case 9:
                ((NameAndBirthDateActivity) target).proceed();
                return;
            default:
                ((AccountLoginActivity) target).continueDeviceRegistration();
        }
    }
}
