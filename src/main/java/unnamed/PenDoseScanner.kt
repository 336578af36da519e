/*
 * Runs a dose scan on a pen tag from any activity and shows what it found. scan launches in the
 * activity's lifecycle scope and waits on a deferred that the SDK's success or failure callback
 * completes. A first failure without a retry callback goes to ActionRunnable. With a retry
 * callback, a failure goes to the activity's handleScanError. A success stores the new doses and
 * opens InsulinPenBottomSheet with the pen and only those doses. showScanError turns the SDK's
 * scan error into a dialog message.
 */
package unnamed

import android.app.AlertDialog
import android.nfc.Tag
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.core.App
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.ui.common.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A dose scan of a set-up pen from any screen: its new doses are stored, each with its note in the logbook, then shown
 * in the pen's bottom sheet. A failed scan goes to ActionRunnable, which may retry it once ([retry]); a failed retry
 * shows its error.
 */
object PenDoseScanner {

    @JvmStatic
    @JvmOverloads
    fun scan(activity: BaseActivity, tag: Tag, retry: ScanRetryCallback? = null) {
        // Without the pen service nothing happens, and the in-progress flag is not raised.
        val service = App.penService ?: return
        // This stays true when a first failure goes to ActionRunnable, so the scan still counts as
        // running while a retry may follow.
        InsulinPenBottomSheet.isScanInProgress = true
        activity.lifecycleScope.launch {
            val scanned = CompletableDeferred<PenScanResults>()
            // Both callbacks complete the same deferred, so await resumes on whichever fires
            // first; a second complete has no effect.
            penScan(service, activity, tag, ScanCallbacks({ scanned.complete(it) }, { scanned.complete(it) }))
            val results = scanned.await()
            if (!results.success && retry == null) {
                activity.runOnUiThread(ActionRunnable(2, activity, results))
                return@launch
            }
            InsulinPenBottomSheet.isScanInProgress = false
            if (!results.success) {
                activity.handleScanError(results)
                return@launch
            }
            val db = service.database as PenDatabaseSqlLiteImpl
            val serial = results.penData.serialNumber
            // Only the ids of doses synced by this scan are kept; a null result from syncDoses
            // becomes an empty list, so the sheet then shows no doses.
            val newIds = db.syncDoses(results).orEmpty().map { it.doseId }
            waitForAppCoroutine()
            // Loads on the IO dispatcher. The doses kept belong to this serial and have a new id,
            // and they are sorted oldest relative timestamp first.
            val (pen, doses) = withContext(Dispatchers.IO) {
                db.loadAllPens()?.firstOrNull { it.serialNumber == serial } to
                    db.penDoseDao.queryForAll().filter { it.pen?.serialNumber == serial && it.doseId in newIds }
                        .sortedBy { it.relativeTimestamp }
            }
            // If no stored pen has the scanned serial, the scan ends without a sheet.
            pen ?: return@launch
            // If the stored colour name matches no known colour, the sheet gets no pen picture.
            val color = storedPenColor(activity, pen.penColor)
            InsulinPenBottomSheet(InsulinPenBottomSheet.Args(
                activity, color?.let { PenColor.getDrawable(activity, it.colorName, activity.getString(penNameResource(activity, pen.modelLocal))) },
                pen.name, doses.size, InsulinBrandLookup.brandName(activity, pen.insulinBrand), serial, pen.insulinType,
                pen.insulinBrand, pen.modelLocal, doses, results, pen
            )).show(activity.supportFragmentManager, "insulin_pen_bottom_sheet")
        }
    }

    /** A dialog that says why the pen's scan failed. */
    @JvmStatic
    fun showScanError(activity: BaseActivity, results: PenScanResults) {
        // Any other error, including null, falls back to the unknown-error text.
        val message = when (results.penScanError) {
            PenScanErrors.PEN_NOT_SETUP -> R.string.pen_scan_error_not_setup
            PenScanErrors.UNSUPPORTED_FIRMWARE_VERSION -> R.string.pen_scan_error_firmware
            PenScanErrors.ALREADY_REGISTERED -> R.string.pen_scan_error_registered
            PenScanErrors.NO_PENS -> R.string.pen_scan_error_no_pens
            else -> R.string.pen_scan_error_unknown
        }
        AlertDialog.Builder(activity).setTitle(R.string.pen_scan_error_title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
