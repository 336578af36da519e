/*
 * Submits a parent's password on the IO dispatcher through the activity's network service, then
 * closes the progress dialog and either shows an error or finishes the activity. The service
 * result is awaited with blockingGet. A missing service or a null result counts as false, and any
 * thrown error is kept for the error dialog.
 */
package unnamed

import android.app.AlertDialog
import com.torvodor.app.ui.account.ParentPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.submitParentPasswordCoroutine(
    activity: ParentPasswordActivity,
    password: String
) {
    // Captured before the request, so this same dialog is dismissed afterwards whatever the
    // activity holds by then.
    val progressDialog: AlertDialog? = activity.progressDialog
    Logger3.forTag("performNetworkRequest").log("----------")
    Logger3.forTag("performNetworkRequest").log("About to perform a network request")
    Logger3.forTag("performNetworkRequest")
        .log("\t\tLocation: " + activity.getLocalClassName())
    Logger3.forTag("performNetworkRequest")
        .log("\t\tName: Login with parent's password")
    var error: Throwable? = null
    // Null here means the request threw; false means it ran but did not succeed.
    val requestResult: Boolean? = try {
        withContext(Dispatchers.IO) {
            var book: Boolean? = null
            val service = activity.networkService
            if (service != null) {
                val context = activity.getApplicationContext()
                val secureString = activity.passwordHolder
                val param = service.shareReport(
                    this@submitParentPasswordCoroutine,
                    context,
                    secureString?.get(),
                    password,
                    false,
                    false,
                    false,
                    true
                )
                if (param != null) {
                    book = param.blockingGet(false)
                }
            }
            book ?: false
        }
    } catch (t: Throwable) {
        error = t
        null
    }
    Logger3.forTag("performNetworkRequest").log("Network request result: $requestResult")
    if (progressDialog != null) {
        tryToDismissProgressDialog(progressDialog, "CoroutineUtils.performNetworkRequest()")
    }
    Logger3.forTag("performNetworkRequest").log("Dismissed the progress dialog")
    val result = requestResult ?: false
    Logger3.forTag("performNetworkRequest").log("The result as a boolean: $result")
    // Only a thrown failure shows the error; a plain false result still takes the success path
    // below.
    if (!result && requestResult == null) {
        Logger3.forTag("performNetworkRequest")
            .log("Request was NOT successful; invoking onFailure() or handling error")
        DialogUtils.showError(activity, error, null)
    } else {
        Logger3.forTag("performNetworkRequest").log("Request was successful; invoking onSuccess()")
        // -1 equals Activity.RESULT_OK.
        activity.setResult(-1)
        activity.finish()
    }
    Logger3.forTag("performNetworkRequest").log("Done with performNetworkRequest()")
    Logger3.forTag("performNetworkRequest").log("----------")
}
