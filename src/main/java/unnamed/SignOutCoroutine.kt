package unnamed

import android.content.Context
import com.torvodor.app.core.App
import com.torvodor.app.jobs.SignOutUploadJob
import com.torvodor.app.network.NetworkResult
import com.torvodor.app.network.NetworkService

suspend fun signOutUser(networkService: NetworkService?, context: Context, onComplete: () -> Unit) {
    fun finish() {
        SignOutUploadJob.b(1)
        App.g0.b(3)
        a1.t0(context, true)
        Preconditions.F(context)

        // Tokens are not written to the log, only whether they are present
        fun redact(token: Any?): String = if (token == null) "null" else "<redacted>"

        Logger3.h(
            """[signOutUser] 
                                        Finished signOut:
                                        previousUserToken=${redact(AlarmPreferences.f0(context))}
                                        currentUserToken=${redact(AlarmPreferences.o0(context, true))}
                                    """
                .trimIndent()
        )

        // Called last, after the local sign-out steps and the log line.
        onComplete()
    }
    // finish() sits in finally, so cleanup and onComplete run whether the service is null, the
    // call throws or it succeeds.
    try {
        networkService?.let { service ->
            val response = service.i()
            // A null response is not logged; the outcome is only logged, never acted on.
            response?.let {
                val e = response.e()
                if (e == NetworkResult.Outcome.SUCCESSFUL) {
                    Logger3.b("[signOutUser] NetworkService completed successfully; response=$e")
                } else {
                    Logger3.b("[signOutUser] NetworkService did not complete successfully; response=$e")
                }
            }
        }
    } catch (t: Throwable) {
        Logger3.a("[signOutUser] Upload failed: ${t.message} -> ${t.cause}")
    } finally {
        finish()
    }

}
