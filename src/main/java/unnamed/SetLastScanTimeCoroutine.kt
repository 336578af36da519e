/*
 * Logs the request, updates the pen's last scan time on the IO dispatcher, then logs and returns
 * the stored time in milliseconds.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PenDatabaseSqlLiteImpl.setLastScanTime(serialNumber: String): Long {
    this.logInsertRequest(
        funName = "setLastScanTime()",
        params = "{serial=$serialNumber}")

    return withContext(context = Dispatchers.IO) {
        lastScanTimeUpdater(serialNumber)
    }.also {
        this.logInsertResponse(
            funName = "setLastScanTime()",
            params = "{time:$it}")
    }
}
