package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun fetchAllDoses(
    service: PenService,
    serial: String?,
    includeHistory: Boolean
): ArrayList<PenDose>? {
    // Runs in jn0.b; service.a must be a PenDatabaseSqlLiteImpl or the cast throws. A null result
    // is passed through.
    return coroutineScope {
        withContext(jn0.b) {
            coroutineScope {
                (service.a as PenDatabaseSqlLiteImpl).getAllDosesSuspend(serial, includeHistory)
            }
        }
    }
}
