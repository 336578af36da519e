package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun fetchAllDoses(
    service: PenService,
    serial: String?,
    includeHistory: Boolean
): ArrayList<PenDose>? {
    // Runs on the IO dispatcher; service.database must be a PenDatabaseSqlLiteImpl or the cast throws. A null result
    // is passed through.
    return coroutineScope {
        withContext(Dispatchers.IO) {
            coroutineScope {
                ArrayList((service.database as PenDatabaseSqlLiteImpl).getAllDoses(serial, includeHistory))
            }
        }
    }
}
