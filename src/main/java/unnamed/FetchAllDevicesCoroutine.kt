package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * service.a must be a PenDatabaseSqlLiteImpl or the cast throws; runs in jn0.b.
 */
suspend fun fetchAllDevices(service: PenService): ArrayList<PenData>? {
    return coroutineScope {
        withContext(jn0.b) {
            (service.a as PenDatabaseSqlLiteImpl).getAllDevices2()
        }
    }
}
