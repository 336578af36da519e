/*
 * Builds a logbook error dialog for a pen dose. When the pen service database is available, it
 * looks up the dose through PenDoseLookupCoroutine and formats the dose value into the shared
 * result holder. It then creates the dialog with that text and stores it on the fragment.
 */
package unnamed

import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.torvodor.app.core.App
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.ui.logbook.LogbookListFragment
import kotlinx.coroutines.CoroutineScope

class LogbookDialogCoroutine(
    private val entity: PenDoseEntity,
    private val fragment: LogbookListFragment,
    private val errorTypes: List<PenDoseErrors>,
    private val localeTag: String,
    private val result: ValueRef<String>,
    private val title: String,
    private val formatter: DoseFormatter
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val repository = App.penService?.database
        val validDose = if (repository == null) {
            null
        } else {
            CoroutineCalls.await(PenDoseLookupCoroutine(null, entity, repository, null)) as PenDoseEntity?
        }
        // If no dose is found or there is no database, result keeps its earlier value.
        if (validDose != null) {
            result.value = formatter.format(validDose.doseValue())
        }

        fragment.dialog = DialogUtils.errorDialog(
            fragment.hostActivity,
            coroutineScope,
            errorTypes,
            localeTag,
            result.value,
            title
        )?.create()
    }

}
