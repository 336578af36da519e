/*
 * Runs a dose sync for one scan result. It sorts the scanned doses by ascending doseId and records
 * the scan time for the pen serial. It then runs syncDoseList on the IO dispatcher between the
 * request and response logs and returns its new doses or null. Missing doses become an empty list,
 * which yields null.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PenDatabaseSqlLiteImpl.syncDoses(results: PenScanResults): List<PenDose>? {
    val penInfo = results.penData
    val serialAscii: String = penInfo.serialNumber
    val doseList = results.doses ?: ArrayList<PenDose>()
    if (doseList.size > 1) {
        doseList.sortWith(DoseComparator())
    }

    val resultCode = results.penData.serialNumber
    setLastScanTime(resultCode)

    logUpdateRequest("syncDoses()", "{serial=$serialAscii, doses=$doseList}")
    val result = withContext(Dispatchers.IO) {
        with(DoseSyncCoroutine) { syncDoseList(serialAscii, doseList) }
    }
    logUpdateResponse("syncDoses()", "{boolean=$result}")
    return result
}
