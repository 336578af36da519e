/*
 * Runs one NFC pen scan. penScan wraps the tag, context, service and callbacks in a PenNfcScan and
 * runs it through PenScanCoroutine inside coroutineScope, so it returns only after the scan and
 * any child coroutines finish; the value of run is discarded there. run returns null without a
 * scanner, Unit when performScan completes, and null after an exception is logged.
 */
package unnamed

import android.content.Context
import android.nfc.Tag
import android.nfc.TagLostException
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import kotlinx.coroutines.coroutineScope

suspend fun penScan(scanner: PenService,
                        context: Context,
                        tag: Tag,
                        callback: ScanCallbacks) {
    val scanSession = PenNfcScan(context, tag, scanner, callback)
    coroutineScope { PenScanCoroutine(scanSession).run() }
}

class PenScanCoroutine(private val scanner: Scanner?) {
    suspend fun run(): Any? {
        if (scanner == null) {
            return null
        }

        return try {
            scanner.performScan()
            Unit
        } catch (ex: Exception) {
            try {
                AppLogger.error(ex)
                null
            } catch (lost: TagLostException) {
                AppLogger.error(lost)
                PenScanResults(penScanError = PenScanErrors.TAG_LOST)
            } catch (other: Exception) {
                AppLogger.error(other)
                PenScanResults(penScanError = PenScanErrors.TAG_LOST, message = "Tag lost while scanning")
            }
        }
    }
}
