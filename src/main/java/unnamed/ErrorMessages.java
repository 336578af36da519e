package unnamed;

import com.jaldalin.app.gb.R;

/**
 * The message shown for each kind of failure.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /** The message of an account failure's code (its envelope status, see {@link AccountException}). */
    public static int messageResFor(int errorCode, boolean variant) {
        AccountException.Reason[] reasons = AccountException.Reason.values();
        switch (errorCode >= 0 && errorCode < reasons.length ? reasons[errorCode] : AccountException.Reason.UNEXPECTED) {
            case NOT_SIGNED_IN:
                return R.string.login_failed_message;
            case ACCOUNT_LOCKED:
                return R.string.account_locked_message;
            case NETWORK_UNREACHABLE:
                return R.string.network_unreachable_message;
            default:
                return R.string.account_error_message;
        }
    }
}
