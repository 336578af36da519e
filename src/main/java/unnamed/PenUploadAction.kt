/*
 * A suspend block that takes the latest upload record, flags it for a forced upload and inserts it
 * on the IO dispatcher, then logs the pen's serial. Without a pen service or its SQLite-backed
 * database it does nothing.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.core.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The pen's data goes with the next upload, which sends everything again. */
class PenUploadAction(private val pen: PenData, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = (App.penService?.database as? PenDatabaseSqlLiteImpl)?.database ?: return
        withContext(Dispatchers.IO) {
            database.insertUploadData(database.findLatestUploadData().apply { forceUpload = true })
        }
        Logger3.log("Upload forced for pen ${pen.serialNumber}")
    }
}
