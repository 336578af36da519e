package unnamed

import android.content.Context
import android.nfc.Tag
import kotlinx.coroutines.coroutineScope

suspend fun penScan(scanner: PenAbstractionService,
                        context: Context,
                        tag: Tag,
                        callback: ScanCallback) {
    val scanSession = PenNfcScan(context, tag, scanner, callback)
    // Returns only after the scan block and every coroutine it launches complete.
    coroutineScope(PenScanBlock(scanSession, null))
}
