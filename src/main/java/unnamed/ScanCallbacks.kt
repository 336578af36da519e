package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults

/**
 * Where a pen scan's results go: a scan's outcome and errors to onScanResult, a pen with its doses to onPenFound.
 */
class ScanCallbacks(
    val onScanResult: ((PenScanResults) -> Unit)? = null,
    val onPenFound: ((PenScanResults) -> Unit)? = null
)
