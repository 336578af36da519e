/*
 * Deactivates the fragment's selected pen, then reloads all pens and adjusts the UI by whether any
 * pen is still activated. A missing serial, a false deactivation result or a missing device list
 * each calls deactivateFail on the button and stops. Database calls run on the IO dispatcher, and
 * the UI work after them runs back in the caller's context.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.core.App
import com.torvodor.app.jobs.DataUploadJob
import com.torvodor.app.ui.insulinpens.InsulinPenBenefitsActivity
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsAboutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ForgetPenContinuation(val aboutFragment: IPSettingsAboutFragment, val buttonView: View) {
    suspend operator fun invoke() {
        val pen = aboutFragment.model.serial
        if (pen == null) {
            aboutFragment.deactivateFail(buttonView)
            return
        }
        // False either when there is no pen service or when the database call returns false.
        if (!deactivatePen(pen)) {
            aboutFragment.deactivateFail(buttonView)
            return
        }
        val pens = fetchPens()
        if (pens == null) {
            aboutFragment.deactivateFail(buttonView)
            return
        }
        val hasActivePen = pens.any { p: PenData -> p.activated }
        // With no activated pen left, the fragment's view is hidden as well as disabled.
        if (hasActivePen == false) {
            UiUtils.setVisible(aboutFragment.requireView(), false)
        }
        UiUtils.setEnabled(
            aboutFragment.requireView(),
            hasActivePen
        )
        UiUtils.showMessage(buttonView, "Deactivated pen successfully")

        aboutFragment.dialog?.dismiss()
        val activity = aboutFragment.activity
        // For example, with one other pen still activated this opens the pen list; with none it
        // opens the benefits screen with EXTRA_FROM_IP_WIZARD set to false. A null activity gives
        // a null intent.
        UiUtils.startActivityForResult(
            if (hasActivePen)
                activity?.let {
                    Intent(
                        it,
                        InsulinPenListActivity::class.java
                    )
                }
            else activity?.let { act ->
                Intent(
                    act,
                    InsulinPenBenefitsActivity::class.java
                ).putExtra(
                    "EXTRA_FROM_IP_WIZARD",
                    false
                )
            }, activity, 1
        )
        // The upload is scheduled only on the success path.
        DataUploadJob.schedule(buttonView.context)
    }

    /**
     * Returns false when there is no pen service; the database call runs on the IO dispatcher.
     */
    private suspend fun deactivatePen(serial: String): Boolean {
        val penService = App.penService ?: return false
        return coroutineScope {
            // The cast throws ClassCastException unless the database is a PenDatabaseSqlLiteImpl.
            withContext(Dispatchers.IO) {
                (penService.database as PenDatabaseSqlLiteImpl).deactivatePen(serial)
            }
        }
    }

    private suspend fun fetchPens(): ArrayList<PenData>? {
        val penService = App.penService ?: return null
        return coroutineScope {
            withContext(Dispatchers.IO) {
                penService.database.getAllDevices()
            }
        }
    }
}
