package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import kotlinx.coroutines.CoroutineScope

object DialogHelper {
    /**
     * The dialog of a dose's errors: [title], then the dose ([doseText]) and the title of each error that has a dialog,
     * a line each; null without an activity.
     */
    @JvmStatic
    fun errorDialog(
        activity: Activity?,
        scope: CoroutineScope,
        errors: List<PenDoseErrors>,
        localeTag: String,
        doseText: String?,
        title: String
    ): AlertDialog.Builder? {
        activity ?: return null
        val lines = listOfNotNull(doseText) +
            errors.mapNotNull { error -> EvaluationDialog.fromError(error, "")?.let { activity.getString(it.titleResId) } }
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
    }
}
