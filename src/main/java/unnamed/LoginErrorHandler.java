/*
 * Turns a failed login into what the login activity shows. It wraps the throwable in an account
 * exception, using a network-unreachable reason when the state says no network is available, then
 * traces and logs the reason. It then branches on the reason's ordinal: an error on the error
 * view, a device registration step, a user change prompt, or the generic error dialog in this
 * handler's mode. The return value is always the unit instance.
 */
package unnamed;

import android.widget.TextView;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.account.AccountLoginActivity;

public final class LoginErrorHandler implements SingleArgFunction {
    public final AccountLoginActivity activity;
    public final AccountLoginActivity.LoginState state;
    public final int mode;

    public LoginErrorHandler(AccountLoginActivity activity, AccountLoginActivity.LoginState state, int mode) {
        this.activity = activity;
        this.state = state;
        this.mode = mode;
    }

    @Override
    public final Object call(Object value) {
        Throwable it = (Throwable) value;
        AccountLoginActivity.Companion companion = AccountLoginActivity.Companion;
        this.activity.trace(null, "error");
        Logger3.logErrorText("error");
        // Without a network the throwable's own reason is ignored, so every offline failure is
        // reported as unreachable, whatever error was raised.
        AccountException careLinkException = this.state.networkAvailable ?
                new AccountException(AccountException.Companion.reasonOf(it)) :
                new AccountException(AccountException.Reason.NETWORK_UNREACHABLE);
        this.activity.trace(careLinkException.errorCode, "error handling login activity");
        // The reason is read back from the wrapped exception rather than from the throwable, so
        // the offline substitution above is what drives the branch below.
        AccountException.Reason reason = AccountException.Companion.reasonOf(careLinkException);
        Logger3.logErrorText(Labels.labeled(reason, "Reason"));
        switch (reason.ordinal()) {
            case 12:
                this.activity.trace(null, "was locked out");
                TextView textView = this.activity.errorView;
                if (textView != null) {
                    // Ordinal 12 puts the message for the error code on the error view, passing
                    // false; nothing is shown when the view is null.
                    textView.setError(this.activity.getString(ErrorMessages.messageResFor(careLinkException.errorCode, false)));
                }
                break;
            case 21:
                this.activity.trace(null, "show device registration dialog");
                // For ordinal 21, config flag 13 decides between a confirm dialog, kept on the
                // activity, whose listener is built with case 2, and going straight on with device
                // registration.
                if (App.config.getBoolean(13)) {
                    this.activity.deviceRegistrationDialog = AlertDialogs.confirm(this.activity, com.jaldalin.app.gb.R.string.changeDeviceMessage, new DeviceChangeListener(2, this.activity), DialogUtils.DISMISS_LISTENER).show();
                } else {
                    this.activity.continueDeviceRegistration();
                }
                break;
            case 29:
                this.activity.trace(null, "show user change dialog");
                // For ordinal 29 the user change prompt is shown and stored on the activity.
                this.activity.userChangeDialog = AlertDialogs.userChangePrompt(this.activity, new DialogActionListener(1, this.activity)).show();
                break;
            default:
                // Every other reason shows the shared error dialog in the mode this handler was
                // built with.
                DialogUtils.showError(this.activity, careLinkException, this.mode, null);
                break;
        }
        return KotlinUnit.INSTANCE;
    }
}
