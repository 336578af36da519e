/*
 * Saves a scanned pen result to the database and, when the scan reports success, launches the
 * upload step in the given scope. Everything runs in a Main-dispatcher context, and only the
 * addPen write is shifted to IO, so the success check, the launch and the logging happen on the
 * main thread. Only ValidationException and PenNotFoundException are caught and logged; any other
 * exception reaches the caller.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.ui.insulinpens.selection.insulin.brand.IPInsulinBrandSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddDeviceCoroutine(private val penService: PenService,
                         private val results: PenScanResults?,
                         private val scope: CoroutineScope,
                         private val fragment: IPInsulinBrandSelectionFragment,
                         private val action: suspend () -> Unit) {

    suspend fun invoke() {

        withContext(Dispatchers.Main) {

            try {

                // A null results skips everything, while an unsuccessful result is still written
                // before the success check.
                results?.let { results ->

                    withContext(Dispatchers.IO) {
                        (penService.database as PenDatabaseSqlLiteImpl).addPen(results)
                    }

                    if (results.success) {

                        // The upload is launched, not awaited, so invoke can return before the
                        // upload and action finish.
                        scope.launch {
                            UploadDataCoroutine(fragment, action).invoke()
                        }

                    } else {
                        Logger3.error(
                            "Error adding device; error=${toErrorCode(1)}, message=${results.message}"
                        )
                    }
                }

            } catch (e: ValidationException) {
                Logger3.exception(e)
                Logger3.error(
                    "Error adding device; error=${toErrorCode(e.error)}, message=${e.message}"
                )
            } catch (e: PenNotFoundException) {
                Logger3.exception(e)
                Logger3.error(
                    "Error adding device; error=${toErrorCode(e.error)}, message=${e.message}"
                )
            }


        }
    }

}
