/*
 * Sends a password reset request for the given name and shows the outcome on screen. run logs the
 * attempt and performs the network check on the IO dispatcher through NetworkRequestCoroutine. Any
 * result other than true is a failure, passed to ForgotPasswordFailureHandler together with the
 * caught error. On success it switches to the main dispatcher. There, PasswordResetSentCoroutine
 * clicks the dialog's cancel button and shows a message dialog whose OK action dismisses both that
 * message and the original dialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.jaldalin.app.gb.R
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForgotPasswordRequest(
    val activity: Activity?,
    val networkService: NetworkService?,
    val requestName: String?,
    val rootView: View,
    val dialog: AlertDialog?
) {

    /**
     * Sends the password reset request and reports the result.
     */
    suspend fun run() {
        val label = "performNetworkRequest"
        // The handler gets the root view, dialog and activity, so it can update the same screen
        // that started the request.
        val onFailure: ((Throwable?) -> Unit)? = ForgotPasswordFailureHandler(rootView, dialog, activity)
        Logger.tag(label).debug("----------")
        Logger.tag(label).debug("About to perform a network request")
        Logger.tag(label).debug("\t\tLocation: ${activity?.localClassName}")
        Logger.tag(label).debug("\t\tName: Password reset request")

        var result: Any? = null
        var error: Throwable? = null
        // Any throwable other than cancellation is kept for the failure handler and leaves result
        // null.
        try {
            result = withContext(Dispatchers.IO) {
                NetworkRequestCoroutine(networkService, requestName).run()
            }
        } catch (t: Throwable) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // recorded as a failed request.
            if (t is CancellationException) throw t
            error = t
        }
        Logger.tag(label).debug("Network request result: $result")

        Logger.tag(label).debug("Dismissed the progress dialog")
        // A null result left by an exception, or any non-Boolean value, counts as false.
        val success = (result as? Boolean) ?: false
        Logger.tag(label).debug("The result as a boolean: $success")
        // Any result that is not true takes the failure path.
        if (!success) {
            // Use the failure handler if there is one; otherwise show the default error dialog
            Logger.tag(label).debug("Request was NOT successful; invoking onFailure() or handling error")
            onFailure?.invoke(error) ?: DialogUtils.showError(activity, error, null)
        } else {
            Logger.tag(label).debug("Request was successful; invoking onSuccess()")
            if ((result as? Boolean) == true) {
                // The success UI touches views and dialogs, so it runs on the main dispatcher
                // rather than the IO one.
                withContext(Dispatchers.Main) {
                    PasswordResetSentCoroutine(
                        rootView,
                        activity,
                        dialog
                    ).run()
                }
            }
        }
        Logger.tag(label).debug("Done with performNetworkRequest()")
        Logger.tag(label).debug("----------")
    }

    class PasswordResetSentCoroutine(
        val view: View,
        val activity: Activity?,
        val dialog: AlertDialog?
    ) {

        suspend fun run(): Any? {
            // Clicking the cancel button in code runs its listener. callOnClick reports whether a
            // listener was attached, and the log shows null when the button is not found.
            val cancel = this.view.findViewById<Button?>(R.id.ll_alertDialog_cancel)
            Logger.info("cancel listener called? ${cancel?.callOnClick()}; succeeded")
            val dialog = Dialogs.createMessageDialog(
                this.activity,
                0,
                R.string.passwordResetSent,
                DismissDialogListener(this.dialog)
            )
            return dialog.show()
        }

        class DismissDialogListener(
            val dialog: AlertDialog?
        ) : (DialogInterface, Int) -> Unit {

            /**
             * Dismisses the message dialog first, then the original dialog if one was given.
             */
            override operator fun invoke(dialogOk: DialogInterface, which: Int) {
                dialogOk.dismiss()
                this.dialog?.dismiss()
            }
        }
    }

    class NetworkRequestCoroutine(
        val networkService: NetworkService?,
        val requestName: String?
    ) {

        suspend fun run(): Boolean {
            val request = networkService?.checkEmailExists(requestName)
            // A missing service or request gives false; otherwise the request is awaited with
            // false as its default.
            val result: Boolean = request?.awaitOrDefault(false) ?: false
            return result
        }
    }
}
