/*
 * Turns the statuses of the bottom sheet's doses into pen error codes, keeps each code once, and
 * uses the most severe one to decide what the user sees. Without a matching dialog it only hands
 * the codes to the owner's launchCoroutine. Otherwise it hides the content and shows one dialog
 * over the activity, or drives launchCoroutine and a follow-up dialog, or pairs an end-of-life
 * warning with a second error and shows the first with a callback carrying both. All state it
 * reads and writes lives on the owner: its args, binding, activity and dialog fields.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.ui.common.BaseActivity
import kotlinx.coroutines.coroutineScope

internal class BottomSheetEvaluationCoroutine(
    val owner: InsulinPenBottomSheet
) {

    suspend fun invokeSuspend() {
        val doses: List<PenDoseEntity>? = this.owner.args.doses
        val list: ArrayList<PenDoseErrors> = ArrayList()
        // A null dose list yields no codes, and statuses with no pen error mapping are skipped.
        if (doses != null) {
            val iterator = doses.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val status = iterator.next().status
                DoseErrorUtils.toPenDoseError(status)?.let { errorCode ->
                    list.add(errorCode)
                }
            }
        }
        // distinct keeps first-occurrence order, so [ST_CRC_CORRUPTED, ST_WARNING_EOL,
        // ST_CRC_CORRUPTED] becomes [ST_CRC_CORRUPTED, ST_WARNING_EOL].
        val distinct: List<PenDoseErrors> = list.distinct().toList()
        val penErrorCode: String? = owner.args.pen?.errorCode
        val topError: PenDoseErrors? = DoseErrorUtils.mostSevere(distinct)
        val topDialog: EvaluationDialog? = EvaluationDialog.fromError(topError, penErrorCode ?: "")
        val dialogPair: Pair<EvaluationDialog, PenDoseErrors>? =
            if (topDialog != null && topError != null) Pair(topDialog, topError) else null

        // With no most severe error or no dialog for it, the codes still go to the owner, and the
        // method returns before the log at the end.
        if (dialogPair == null) {
            owner.launchCoroutine(newItems = distinct)
            return
        }
        val errorCodes: EvaluationDialog = dialogPair.first
        val errorCode: PenDoseErrors = dialogPair.second
        val formattedDate: String = InsulinPenBottomSheet.formatDoseDate(this.owner.args.doses)
        val fromDate: String? = InsulinPenBottomSheet.getFromDate(
            this.owner.args.doses,
            this.owner.args.pen
        )
        // For errors that do not use the bottom sheet, the sheet content is hidden (8 is
        // View.GONE) and the dialog is stored on the BaseActivity. The cast throws if the host
        // activity is another type.
        if (!DoseErrorUtils.showsBottomSheet(errorCode)) {
            val binding = owner.binding
            binding.contentLayout.visibility = 8
            val baseActivity: BaseActivity = this.owner.activity as BaseActivity
            baseActivity.evaluationDialog = errorCodes.show(
                this.owner.activity,
                this.owner.lifecycleScope,
                callback = OnDismissReference(3, this.owner)
            )
        } else {
            val pairErrorCode: String? = owner.args.pen?.errorCode
            val copy: List<PenDoseErrors> = distinct.toList()
            var evaluationDialog: Pair<EvaluationDialog?, EvaluationDialog?>? = null
            // A pair is built only when there are several distinct errors, none of them is
            // dose-in-progress, unrecoverable or expired end-of-life, and ST_WARNING_EOL appears
            // together with ST_CRC_CORRUPTED or ST_RECOVERABLE_ERR. Example: [ST_WARNING_EOL,
            // ST_CRC_CORRUPTED] gives the warning dialog paired with the CRC dialog, and adding
            // ST_DOSE_IN_PROGRESS gives no pair.
            if (copy.size != 1) {
                val items: List<PenDoseErrors> = listOf(
                    PenDoseErrors.ST_DOSE_IN_PROGRESS,
                    PenDoseErrors.ST_UNRECOVERABLE_ERR,
                    PenDoseErrors.ST_EXP_END_OF_LIFE
                )
                val anyMatch = copy.any { err -> err in items }
                if (!anyMatch) {
                    val placeholderArray: List<PenDoseErrors> = listOf(
                        PenDoseErrors.ST_WARNING_EOL,
                        PenDoseErrors.ST_CRC_CORRUPTED,
                        PenDoseErrors.ST_RECOVERABLE_ERR
                    )
                    val matchingErrors = copy.filter { err -> err in placeholderArray }
                    val warningErrors = matchingErrors.filter { err ->
                        err === PenDoseErrors.ST_WARNING_EOL
                    }
                    val nonWarningErrors = matchingErrors.filter { err ->
                        err !== PenDoseErrors.ST_WARNING_EOL
                    }
                    // When both CRC and recoverable errors match, only the first in distinct order
                    // gets the second dialog.
                    if (warningErrors.isNotEmpty() && nonWarningErrors.isNotEmpty()) {
                        val totalCount = warningErrors.size + nonWarningErrors.size
                        if (matchingErrors.size.toLong() == totalCount.toLong()) {
                            val warnings = warningErrors.first()
                            val warningDialog = EvaluationDialog.fromError(warnings, pairErrorCode ?: "")
                            val otherErrors = nonWarningErrors.first()
                            evaluationDialog = Pair(
                                warningDialog,
                                EvaluationDialog.fromError(otherErrors, pairErrorCode ?: "")
                            )
                        }
                    }
                }
            }

            // Without a pair, the dialog and the doses go to the owner along with the codes when
            // the error uses the dose list; otherwise only the codes go.
            if (evaluationDialog == null) {
                if (DoseErrorUtils.usesDoseList(errorCode)) {
                    this.owner.launchCoroutine(errorCodes, this.owner.args.doses, distinct)
                } else {
                    this.owner.launchCoroutine(newItems = distinct)
                }

                // Sensor, big-dose and interrupted-dose errors are left out of the follow-up dialog
                val filteredErrors = distinct.filter { err ->
                    err !== PenDoseErrors.ST_SENSOR_ERR &&
                        err !== PenDoseErrors.ST_BIG_DOSE &&
                        err !== PenDoseErrors.ST_INTERRUPTED_DOSE
                }
                // The follow-up dialog appears only if the most severe remaining error is one
                // EvaluationDialog treats as a dialog error, and it carries the from date and the
                // formatted dose date.
                val filteredError: PenDoseErrors? = DoseErrorUtils.mostSevere(filteredErrors.toList())
                if (filteredError != null && EvaluationDialog.isDialogError(filteredError)) {
                    val baseActivity: BaseActivity = this.owner.activity as BaseActivity
                    val dialog: EvaluationDialog? =
                        EvaluationDialog.fromError(filteredError, owner.args.pen?.errorCode ?: "")
                    baseActivity.evaluationDialog = dialog?.show(
                        this.owner.activity,
                        this.owner.lifecycleScope,
                        fromDate,
                        formattedDate
                    )
                }
            } else {
                val dialogs: Pair<EvaluationDialog?, EvaluationDialog?> = evaluationDialog
                val firstDialog: EvaluationDialog? = dialogs.first
                val callback = BottomSheetDosesCallback(
                    this.owner,
                    dialogs,
                    fromDate,
                    formattedDate
                )
                // coroutineScope suspends until BottomSheetDosesCoroutine and any children it
                // starts have finished, so the primary dialog is shown only afterwards. A failure
                // there ends this method before the dialog and the log.
                coroutineScope {
                    BottomSheetDosesCoroutine(
                        owner,
                        firstDialog,
                        owner.args.doses,
                        distinct,
                        callback
                    ).invokeSuspend()
                }

                val evalDialogInstance: EvaluationDialog? = dialogs.first
                // The primary dialog is the warning dialog, and the callback keeps the whole pair
                // and both dates.
                this.owner.primaryDialog = evalDialogInstance?.show(
                    this.owner.activity,
                    this.owner.lifecycleScope,
                    fromDate,
                    formattedDate,
                    BottomSheetEvaluationCallback(
                        this.owner,
                        dialogs,
                        fromDate,
                        formattedDate
                    )
                )
            }
        }
        // Runs after every branch except the early return. errorCode and errorCodes are the most
        // severe error and its dialog, not the paired ones.
        AppLog.log(
            "Error dialog prompted to show " + errorCode + " of type " +
                owner.getString(errorCodes.titleResId) + " with bottom sheet " +
                DoseErrorUtils.showsBottomSheet(errorCode)
        )
    }
}
