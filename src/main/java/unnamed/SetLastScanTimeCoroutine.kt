package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PenDatabaseSqlLiteImpl.setLastScanTime(serialNumber: String): Long {
    this.logInsertRequest(
        methodName = "setLastScanTime()",
        arguments = "{serial=$serialNumber}")

    // Logging around the update stays on the caller's dispatcher.
    return withContext(context = Dispatchers.IO) {
        lastScanTimeUpdater(serialNumber)
    }.also {
        // Logs only on success, because a throwing update skips this.
        this.logInsertResponse(
            methodName = "setLastScanTime()",
            response = "{time:$it}")
    }
}
