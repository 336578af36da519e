package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.torvodor.app.database.pas.PenDoseEntity
import org.apache.commons.lang3.time.FastDateFormat

/**
 * Fills the pen's bottom sheet: a row for each new dose (a dose with an error in red, opening [evaluationDialog] where
 * there is one), then a row for each error; [onComplete] hears when the rows show.
 */
internal class EvaluationCoroutine(
    private val sheet: InsulinPenBottomSheet,
    private val evaluationDialog: EvaluationDialog?,
    private val existingItems: List<*>?,
    private val newItems: List<*>,
    private val onComplete: EvaluationCallback?
) {
    fun run() {
        val context = sheet.requireContext()
        val time = FastDateFormat.getInstance("EEEEEE, MMM d, hh:mm a", null, null)
        val doses = (existingItems ?: sheet.args.doses).orEmpty().filterIsInstance<PenDoseEntity>()
        val rows = doses.map { dose ->
            val error = DoseErrorUtils.toPenDoseError(dose.status)
            val opensDialog = error != null && evaluationDialog != null
            IPBottomSheetItem(null, context.getString(R.string.pen_sheet_dose_units, dose.amount),
                time.format(dose.relativeTimestamp), error != null, opensDialog) {
                if (opensDialog) sheet.primaryDialog = evaluationDialog?.show(sheet.activity, sheet.lifecycleScope)
            }
        }.ifEmpty { listOf(IPBottomSheetItem(null, context.getString(R.string.pen_sheet_no_new_doses), "", false, false) {}) }
        val errorRows = newItems.filterIsInstance<PenDoseErrors>().mapNotNull { EvaluationDialog.fromError(it, "") }.map {
            IPBottomSheetItem(null, context.getString(it.titleResId), "", true, false) {}
        }
        sheet.binding.doseList.layoutManager = LinearLayoutManager(context)
        sheet.binding.doseList.adapter = BottomSheetItemAdapter().apply { submitList(rows + errorRows) }
        onComplete?.onComplete()
    }
}

/** What a step of the bottom sheet's evaluation calls once done; case 0 does nothing more. */
open class EvaluationCallback(val caseId: Int) {
    open fun onComplete() {
    }
}

/** The doses step of a chained pair of dialogs, which show once the doses do. */
class BottomSheetDosesCallback(
    val owner: InsulinPenBottomSheet,
    val dialogs: Pair<EvaluationDialog?, EvaluationDialog?>,
    val fromDate: String?,
    val formattedDate: String
) : EvaluationCallback(1)

/** Shows the doses in the sheet with the first dialog of a chained pair. */
class BottomSheetDosesCoroutine(
    private val owner: InsulinPenBottomSheet,
    private val dialog: EvaluationDialog?,
    private val doses: List<PenDoseEntity>?,
    private val errors: List<PenDoseErrors>,
    private val callback: EvaluationCallback
) {
    suspend fun invokeSuspend() = owner.launchCoroutine(dialog, doses, errors, callback)
}

/** Once the first dialog of a chained pair is closed, the second one shows. */
class BottomSheetEvaluationCallback(
    private val owner: InsulinPenBottomSheet,
    private val dialogs: Pair<EvaluationDialog?, EvaluationDialog?>,
    private val fromDate: String?,
    private val formattedDate: String
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.secondaryDialog = dialogs.second?.show(owner.activity, owner.lifecycleScope, fromDate, formattedDate)
    }
}

/** Case 3: once the dialog is closed, the sheet is. */
class OnDismissReference(private val caseId: Int, private val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (caseId == 3) {
            (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}

/** Back on the sheet closes it. */
class SheetKeyListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        FragmentManager.findFragment<DialogFragment>(view).dismiss()
        return true
    }
}

fun dismissDialog(dialog: AlertDialog?) = dialog?.dismiss()

/** The rows of the pen's bottom sheet. */
class BottomSheetItemAdapter : ListAdapter<Any, BottomSheetItemAdapter.Holder>(DiffCallback(1)) {
    class Holder(val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_bottom_sheet, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setViewModel(getItem(position) as IPBottomSheetItem)
        holder.binding.executePendingBindings()
    }
}
