package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.jaldalin.app.gb.R

/**
 * A failed password reset request: the email field of the reset dialog tells why, and the dialog stays open for
 * another try.
 */
class ForgotPasswordFailureHandler(
    val rootView: View,
    val dialog: AlertDialog?,
    val activity: Activity?
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        Logger3.warn("Password reset request failed: %s", error)
        val message = ErrorMessages.messageResFor(AccountException.reasonOf(error).ordinal, false)
        rootView.findViewById<EditText>(R.id.forgot_password_email)?.error = rootView.context.getString(message)
    }
}
