/*
 * Runs a scan on an optional scanner and reduces the outcome to a loose result: null when there is
 * no scanner, Unit after a successful scan, and null after logging when the scan throws.
 */
package unnamed

import android.nfc.TagLostException
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults

class PenScanCoroutine(private val scanner: Scanner?) {
    suspend fun run(): Any? {
        if (scanner == null) {
            return null
        }

        return try {
            scanner.performScan()
            Unit
        } catch (ex: Exception) {
            // Only an exception thrown by the logging call reaches the catches below; they then
            // return a tag-lost result, with a message for exceptions other than TagLostException.
            try {
                AppLogger.error(ex)
                null
            } catch (lost: TagLostException) {
                AppLogger.error(lost)
                PenScanResults(PenScanErrors.TAG_LOST, null)
            } catch (other: Exception) {
                AppLogger.error(other)
                PenScanResults(PenScanErrors.TAG_LOST, "Tag lost while scanning")
            }
        }
    }
}
