/*
 * Wraps a suspend block and runs it with a supplied scope as receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LaunchCoroutine(private val block: suspend CoroutineScope.() -> Unit) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.block()
    }

}
