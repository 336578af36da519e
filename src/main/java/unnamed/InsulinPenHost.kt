package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults

/** A screen that scans pens for the pen setup's scan step: it reads a pen while scanning is on. */
interface InsulinPenHost {
    /** [listener] gets each scan's results; it takes the place of the listener added before. */
    fun addScanListener(listener: (PenScanResults) -> Unit)

    fun setScanEnabled(enabled: Boolean)
}
