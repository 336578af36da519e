package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs a suspending block in a scope of its own and gives its result. */
object CoroutineHelper {
    suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
}
