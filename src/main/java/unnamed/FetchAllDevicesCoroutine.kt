package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * service.database must be a PenDatabaseSqlLiteImpl or the cast throws; runs on the IO dispatcher.
 */
suspend fun fetchAllDevices(service: PenService): ArrayList<PenData>? {
    return coroutineScope {
        withContext(Dispatchers.IO) {
            (service.database as PenDatabaseSqlLiteImpl).getAllDevices()
        }
    }
}

internal suspend fun fetchAllDevices(
    penAbstractionService: PenService,
    callback: (ArrayList<*>?) -> Unit) {
    val devices = coroutineScope {
        fetchAllDevices(service = penAbstractionService)
    }
    // The callback runs only after loading has fully finished.
    callback(devices)
}
