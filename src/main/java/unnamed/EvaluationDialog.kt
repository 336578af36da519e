package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.pelbera.digitalhealth.novopen.sdk.Dose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The dialog that tells of a dose error: its title, and its message with the pen's error code. */
class EvaluationDialog(val error: PenDoseErrors, val titleResId: Int, val messageResId: Int, val penErrorCode: String) {

    /**
     * Shows the dialog over [activity] until [scope] ends; its message names the doses' dates where it has room for
     * them. [callback] hears when it is closed.
     */
    fun show(
        activity: Activity?,
        scope: CoroutineScope,
        fromDate: String? = null,
        formattedDate: String? = null,
        callback: DialogInterface.OnDismissListener? = null
    ): AlertDialog? {
        activity ?: return null
        val message = activity.getString(messageResId, fromDate ?: "", formattedDate ?: "") + "\n\n" +
            activity.getString(R.string.dose_error_code, error.code, penErrorCode)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(callback)
            .show()
        scope.coroutineContext[Job]?.invokeOnCompletion { activity.runOnUiThread { dialog.dismiss() } }
        return dialog
    }

    companion object {
        private val TEXTS = mapOf(
            PenDoseErrors.ST_WARNING_EOL to (R.string.dose_error_warning_eol_title to R.string.dose_error_warning_eol_message),
            PenDoseErrors.ST_SENSOR_ERR to (R.string.dose_error_sensor_title to R.string.dose_error_sensor_message),
            PenDoseErrors.ST_INTERRUPTED_DOSE to (R.string.dose_error_interrupted_title to R.string.dose_error_interrupted_message),
            PenDoseErrors.ST_RECOVERABLE_ERR to (R.string.dose_error_recoverable_title to R.string.dose_error_recoverable_message),
            PenDoseErrors.ST_UNRECOVERABLE_ERR to (R.string.dose_error_unrecoverable_title to R.string.dose_error_unrecoverable_message),
            PenDoseErrors.ST_BIG_DOSE to (R.string.dose_error_big_dose_title to R.string.dose_error_big_dose_message),
            PenDoseErrors.ST_CRC_CORRUPTED to (R.string.dose_error_crc_title to R.string.dose_error_crc_message),
            PenDoseErrors.ST_EXP_END_OF_LIFE to (R.string.dose_error_end_of_life_title to R.string.dose_error_end_of_life_message),
            PenDoseErrors.ST_DOSE_IN_PROGRESS to (R.string.dose_error_in_progress_title to R.string.dose_error_in_progress_message)
        )

        /** The dialog of [error], or null where there is none. */
        fun fromError(error: PenDoseErrors?, penErrorCode: String): EvaluationDialog? =
            TEXTS[error]?.let { EvaluationDialog(error!!, it.first, it.second, penErrorCode) }

        /** Whether [error] is told by a dialog over the bottom sheet: the pen's end-of-life warning and its log's errors. */
        fun isDialogError(error: PenDoseErrors) = error in listOf(
            PenDoseErrors.ST_WARNING_EOL, PenDoseErrors.ST_CRC_CORRUPTED, PenDoseErrors.ST_RECOVERABLE_ERR
        )
    }
}

object DoseErrorUtils {
    /** The most severe error of a dose's status bits, or null for a dose without one. */
    fun toPenDoseError(status: Int): PenDoseErrors? = mostSevere(PenDoseErrors.mapStatusesToErrors(
        Dose.PenStatus.values().filter { it.bit >= 0 && status and (1 shl it.bit) != 0 }.toSet()
    ))

    /** The error of the highest priority (its lowest number). */
    fun mostSevere(errors: List<PenDoseErrors>): PenDoseErrors? = errors.minByOrNull { it.priority }

    /** Whether the bottom sheet shows with [error]: not when the pen can give no doses. */
    fun showsBottomSheet(error: PenDoseErrors) = error !in listOf(
        PenDoseErrors.ST_DOSE_IN_PROGRESS, PenDoseErrors.ST_UNRECOVERABLE_ERR, PenDoseErrors.ST_EXP_END_OF_LIFE
    )

    /** Whether [error] belongs to single doses, which the sheet's list marks. */
    fun usesDoseList(error: PenDoseErrors) = error in listOf(
        PenDoseErrors.ST_SENSOR_ERR, PenDoseErrors.ST_BIG_DOSE, PenDoseErrors.ST_INTERRUPTED_DOSE
    )
}
