/*
 * Writes an edited dose back into the fragment's scanned pen data and the pen database, then
 * optionally pushes it to the device. The function returns true on every path, including when
 * editing is disabled and nothing is changed.
 */
package unnamed

import com.torvodor.app.core.App
import com.torvodor.app.ui.insulinpens.penlist.settings.insulin.IPSettingsInsulinFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.editExistingDoseCoroutine(
    fragment: IPSettingsInsulinFragment,
    doseValue: String?,
    doseTime: String?,
    syncToDevice: Boolean
): Boolean {
    return if (!fragment.doseEditable) true else {
        // Kotlin's toString() on a null String? gives the text "null", so a null argument is
        // stored as that word and is not skipped.
        fragment.scanResults?.penData?.insulinType = doseValue.toString()
        fragment.scanResults?.penData?.insulinBrand = doseTime.toString()

        val penService = App.penService
        // With no pen service, the database write is skipped, but the in-memory pen data is still
        // changed and the sync below still runs.
        if (penService != null) {
            // Update the database
            coroutineScope {
                // withContext suspends until the IO work finishes, so the database update always
                // completes before any device sync starts.
                withContext(Dispatchers.IO) {
                    UpdateInsulinCoroutine(penService.database as PenDatabaseSqlLiteImpl, fragment.scanResults?.penData?.serialNumber,
                        doseTime.toString(), doseValue.toString()).run()
                }
            }
        }

        if (syncToDevice) {
            fragment.syncDoseToDevice()
        }

        true
    }
}
