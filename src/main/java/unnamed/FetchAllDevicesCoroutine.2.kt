/*
 * Runs loadAllDevices in a child coroutine scope, then passes the resulting list to the callback
 * once loading returns.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

internal suspend fun fetchAllDevices(
    penAbstractionService: PenAbstractionService,
    callback: (ArrayList<*>) -> Unit) {
    val devices = coroutineScope {
        loadAllDevices(penAbstractionService = penAbstractionService)
    }
    callback(devices)
}
