/*
 * Runs one pen scan with a nullable scanner. It returns Unit when the scan completes and null when
 * there is no scanner.
 */
package unnamed

import android.nfc.TagLostException
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults

class PenScanCoroutine3(val scanner: PenMetaScanner?) {
    suspend fun run(): Any? {
        val scanner = scanner ?: return null

        return try {
            scanner.scan()
            Unit
        } catch (e: Exception) {
            // A failure is logged; only a failure while logging yields a tag-lost result
            try {
                Logger.error(e)
                null
            } catch (tagLost: TagLostException) {
                Logger.error(tagLost)
                // A TagLostException thrown by the logger gives a TAG_LOST result with no message.
                PenScanResults(penScanError = PenScanErrors.TAG_LOST)
            } catch (failure: Exception) {
                Logger.error(failure)
                // Any other exception from logging also maps to TAG_LOST, this time with an
                // explanatory message.
                PenScanResults(penScanError = PenScanErrors.TAG_LOST, message = "Tag lost while scanning")
            }
        }
    }
}
