package unnamed

import android.content.Context
import android.nfc.Tag

/** A dose scan of the pen on the tag, through the pen SDK. */
class PenNfcScan(
    private val context: Context,
    private val tag: Tag,
    private val service: PenService,
    private val callback: ScanCallbacks
) : Scanner {
    override suspend fun performScan() {
        NovoPenSdkImpl(context, tag, service, callback).scan()
    }
}
