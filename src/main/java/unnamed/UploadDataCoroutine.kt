/*
 * Enables insulin logging and schedules DataUploadJob while the fragment still has a context, then
 * runs the callback action in every case.
 */
package unnamed

import com.torvodor.app.jobs.DataUploadJob
import com.torvodor.app.ui.insulinpens.selection.insulin.brand.IPInsulinBrandSelectionFragment

class UploadDataCoroutine(private val fragment: IPInsulinBrandSelectionFragment,
                          private val action: suspend () -> Unit) {

    suspend fun invoke() {

        fragment.context?.let {

            // Enable data upload, and schedule DataUploadJob
            setInsulinLoggingEnabled(it, true)
            DataUploadJob.schedule(it)

        }

        action()

    }

}
