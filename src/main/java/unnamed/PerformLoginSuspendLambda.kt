/*
 * Runs a login request on the IO dispatcher and dismisses any progress dialog. It then passes a
 * failure to LoginErrorHandler or finishes login, logging each stage.
 */
package unnamed

import com.torvodor.app.ui.account.AccountLoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountLoginActivity.performLoginSuspendLambda(
    callback: AccountLoginActivity.LoginState,
    request: suspend () -> Boolean,
    requestCode: Int
) {
    val dialog = callback.progressDialog
    val handler = LoginErrorHandler(this, callback, requestCode)
    val tag: String = "performNetworkRequest"
    Logger3.tag(tag).log("----------")
    Logger3.tag(tag).log("About to perform a network request")
    Logger3.tag(tag).log("\t\tLocation: $localClassName")
    Logger3.tag(tag).log("\t\tName: Login")
    var result: Any? = null
    var exception: Throwable? = null

    try {
        // Any throwable from the request is caught and kept, so the dialog is still dismissed and
        // the error reaches the handler.
        result = withContext(Dispatchers.IO) { request() }
    } catch (ex: Throwable) {
        exception = ex
    }

    Logger3.tag(tag).log("Network request result: $result")
    if (dialog != null) {
        tryToDismissProgressDialog(dialog, "CoroutineUtils.performNetworkRequest()")
    }
    Logger3.tag(tag).log("Dismissed the progress dialog")
    val resultAsBoolean = (result as? Boolean) ?: false
    Logger3.tag(tag).log("The result as a boolean: $resultAsBoolean")
    // Result is null only when the request threw. A false result takes the success branch but
    // skips finishLogin, since the check below fails.
    if (result == null && !resultAsBoolean) {
        Logger3.tag(tag).log("Request was NOT successful; invoking onFailure() or handling error")
        handler.call(exception)
    } else {
        Logger3.tag(tag).log("Request was successful; invoking onSuccess()")
        // Only a true result finishes login.
        if (result == true) {
            Logger3.log("finishing login")
            finishLogin()
        }
    }

    Logger3.tag(tag).log("Done with performNetworkRequest()")
    Logger3.tag(tag).log("----------")
}
