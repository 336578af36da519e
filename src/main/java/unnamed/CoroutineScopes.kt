/*
 * Provides factories for named coroutine scopes on the Default, IO or Main dispatcher, a helper
 * that cancels a scope with a message, and a lifecycle-bound launcher for the agreement task. Each
 * factory call builds a new, independent scope, and the caller owns its cancellation.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object CoroutineScopes {

    fun createAgreementsScope(): CoroutineScope =
        CoroutineScope(Dispatchers.Default) + CoroutineName("Agreements")

    fun createIoScope(name: String): CoroutineScope =
        CoroutineScope(Dispatchers.IO) + CoroutineName(name)

    @JvmStatic
    fun create(name: String): CoroutineScope = createIoScope(name)

    fun createDefaultScope(name: String): CoroutineScope =
        MainScope() + CoroutineName(name)

    fun cancelScope(scope: CoroutineScope, message: String) =
        scope.cancel(CancellationException(message))

    object LifecycleLauncher {
        fun LifecycleCoroutineScope.launchAgreementTask(
            activity: Activity, languageCode: String, model: ValueProvider3<*>,
            onFailure: () -> Unit, onSuccess: () -> Unit
        ): Job {
            // The job belongs to the lifecycle scope, so it is cancelled when that lifecycle is
            // destroyed. agreementType is passed as null.
            return this.launch {
                runAgreementTask(
                    activity = activity, languageCode = languageCode, agreementType = null,
                    onSuccess = onSuccess, model = model, onFailure = onFailure
                )
            }
        }
    }
}
