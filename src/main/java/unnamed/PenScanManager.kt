package unnamed

import android.nfc.Tag
import com.torvodor.app.ui.common.BaseActivity

/**
 * Scans a pen again after its scan failed (ActionRunnable): the pen last held to the screen is read once more, and a
 * failure of that read shows its error.
 */
class PenScanManager {
    fun requestScan(tag: Tag?, callback: ScanRetryCallback) {
        tag ?: return
        PenDoseScanner.scan(callback.activity, tag, callback)
    }
}

/** The screen whose pen is scanned again, and whether its scan failed on the pen's state rather than on the read. */
class ScanRetryCallback(val activity: BaseActivity, val afterPenError: Boolean)
