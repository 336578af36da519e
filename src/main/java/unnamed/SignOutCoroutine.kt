/*
 * Signs the user out: if a network service and a request exist, it asks to delete the account and
 * logs the outcome, then runs local cleanup and the callback. Any Throwable from the network step
 * is logged and swallowed, so cleanup still happens.
 */
package unnamed

import android.content.Context
import com.torvodor.app.core.App
import com.torvodor.app.jobs.SignOutUploadJob
import com.torvodor.app.network.NetworkService

suspend fun signOutUser(networkService: NetworkService?, context: Context, onComplete: () -> Unit) {
    // Cleanup resets retry and app state, clears the session and preferences, and logs only
    // whether tokens exist; onComplete runs last.
    fun finish() {
        SignOutUploadJob.updateRetryState(1)
        App.appState.setState(3)
        SessionUtils.clearSession(context, true)
        Preconditions.clearPreferences(context)

        // Tokens are not written to the log, only whether they are present
        fun redact(token: Any?): String = if (token == null) "null" else "<redacted>"

        Logger3.debug(
            """[signOutUser] 
                                        Finished signOut:
                                        previousUserToken=${redact(AlarmPreferences.getPreviousUserToken(context))}
                                        currentUserToken=${redact(AlarmPreferences.getCurrentUserToken(context, true))}
                                    """
                .trimIndent()
        )

        onComplete()
    }
    try {
        networkService?.let { service ->
            val response = service.deleteAccount()
            response?.let {
                val e = response.execute()
                if (e == NetworkService.Outcome.SUCCESSFUL) {
                    Logger3.warn("[signOutUser] NetworkService completed successfully; response=$e")
                } else {
                    Logger3.warn("[signOutUser] NetworkService did not complete successfully; response=$e")
                }
            }
        }
    } catch (t: Throwable) {
        Logger3.info("[signOutUser] Upload failed: ${t.message} -> ${t.cause}")
    } finally {
        // Runs in finally, so cleanup follows success, failure, or a skipped call.
        finish()
    }

}
