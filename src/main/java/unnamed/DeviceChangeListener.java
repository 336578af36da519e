package unnamed;

import android.content.DialogInterface;

import com.torvodor.app.ui.account.AccountLoginActivity;

/**
 * The yes of the login's device change question: the login goes on and moves the account to this device.
 */
public final class DeviceChangeListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DeviceChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AccountLoginActivity) target).continueDeviceRegistration();
    }
}
