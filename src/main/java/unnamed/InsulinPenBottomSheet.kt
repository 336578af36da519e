/*
 * Shows a bottom sheet with the result of one pen scan, fed by an Args value passed through the
 * second constructor. Building the view starts an evaluation coroutine. Closing the sheet
 * dismisses any open dialogs and schedules a data upload unless skipUpload is set. Unless
 * App.suppressScanRelaunch is set, it also brings back the screen that started the scan. The
 * companion holds process-wide flags and helpers that turn a dose list into date text.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvodor.app.core.App
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import com.torvodor.app.jobs.DataUploadJob
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import com.torvodor.app.ui.insulinpens.InsulinPenWizardActivity
import com.torvodor.app.ui.logbook.LogbookDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.time.FastDateFormat

class InsulinPenBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The scan that the sheet shows. A sheet that the system makes again (after a turn of the screen)
     * has none, as its scan is gone, and closes.
     */
    lateinit var args: Args

    constructor(args: Args) : this() {
        this.args = args
    }

    companion object {
        var isLaunchedFromBackground: Boolean = false
        var isSheetShowing: Boolean = false
        @JvmField
        var isScanInProgress: Boolean = false

        /**
         * Takes the first dose of the list and asks the pen database, on the IO dispatcher while
         * blocking the caller, for a valid dose before it. It returns that dose's relative
         * timestamp formatted, or null when the list is null or empty, no database is set, or no
         * such dose is found.
         */
        fun getFromDate(doses: List<PenDoseEntity>?, pen: PenEntity?): String? {
            val boundaryDose = doses?.let { doseEntities ->
                doseEntities.firstOrNull()
            }
            val dateFormatter = FastDateFormat.getInstance("EEEEEE, MMM d, hh:mm a", null, null)
            return runBlocking(
                context = Dispatchers.IO
            ) {
                if (boundaryDose == null) {
                    return@runBlocking null
                }
                App.penService?.database?.let { db ->
                    coroutineScope {
                        (db as PenDatabaseSqlLiteImpl).fetchValidDoseBefore(pen, boundaryDose)
                    }
                }?.let {
                    dateFormatter.format(it.relativeTimestamp)
                }
            }
        }

        /**
         * Formats the first dose's relative timestamp; an empty list throws NoSuchElementException
         * from first().
         */
        fun formatDoseDate(doses: List<PenDoseEntity>?): String {
            val boundaryDose = doses?.let { doseEntities ->
                doseEntities.first()
            }
            val dateFormatter = FastDateFormat.getInstance("EEEEEE, MMM d, hh:mm a", null, null)
            return dateFormatter.format(boundaryDose?.relativeTimestamp)
        }
    }

    lateinit var binding: BottomSheetBinding
    /**
     * Set to true to stop onDestroy from scheduling a DataUploadJob.
     */
    var skipUpload = false

    var primaryDialog: AlertDialog? = null
    var secondaryDialog: AlertDialog? = null

    suspend fun launchCoroutine(
        evaluationDialog: EvaluationDialog? = null,
        existingItems: List<*>? = null,
        newItems: List<*>,
        onComplete: EvaluationCallback? = EvaluationCallback(0)
    ) {
        coroutineScope {
            EvaluationCoroutine(this@InsulinPenBottomSheet, evaluationDialog, existingItems,
                newItems, onComplete).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated by the system has no args and is dismissed at once.
        if (!::args.isInitialized) dismissAllowingStateLoss()
        setStyle(
            DialogFragment.STYLE_NORMAL,
            com.jaldalin.app.gb.R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without args the binding is never inflated, so an empty placeholder view is returned.
        if (!::args.isInitialized) return View(inflater.context)
        binding = DataBindingUtil.inflate(
            /* inflater = */ inflater,
            /* layoutId = */ com.jaldalin.app.gb.R.layout.layout_novopen_bottomsheet_scan,
            /* parent = */ container,
            /* attachToParent = */ false
        )
        // Cleared each time the sheet is shown, so a suppression from an earlier sheet does not
        // carry over.
        App.suppressScanRelaunch = false
        binding.lifecycleOwner = viewLifecycleOwner
        binding.penDrawable = args.penDrawable
        binding.model = context?.let { ctx ->
            context?.getString(penNameResource(ctx, args.model))
        }

        // Back presses and taps outside do not dismiss the sheet.
        isCancelable = false

        skipUpload = false

        // Runs the evaluation on the main thread in the fragment's lifecycle scope, so it is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            coroutineScope {
                BottomSheetEvaluationCoroutine(this@InsulinPenBottomSheet).invokeSuspend()
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        dismissDialog(primaryDialog)
        dismissDialog(secondaryDialog)

        if (!skipUpload) {
            context?.let { ctx ->
                DataUploadJob.schedule(ctx)
            }
        }

        // Unless suppressed, bring the underlying screen back up after the sheet closes
        if (!App.suppressScanRelaunch && ::args.isInitialized) {
            val currentActivity = args.activity
            // From the logbook detail screen, a fresh intent for the current tab is started
            // instead of reusing the old one.
            if (currentActivity is LogbookDetailActivity) {
                UiUtils.startActivityForResult(
                    LogbookDetailActivity.createIntent(
                        requireActivity(),
                        LogbookDetailActivity.currentTab
                    ), activity, 1)
            } else if (currentActivity is InsulinPenListActivity ||
                currentActivity is InsulinPenWizardActivity
            ) {
                // do nothing
            } else {
                // Any other screen is finished and started again from its own intent, with
                // show_bottom_sheet removed, from_background_scan set to true and the action
                // cleared.
                if (currentActivity.intent.hasExtra("show_bottom_sheet")) {
                    currentActivity.intent.removeExtra("show_bottom_sheet")
                }
                currentActivity.intent.putExtra("from_background_scan", true)
                currentActivity.intent.action = null
                currentActivity.finish()
                UiUtils.startActivityForResult(currentActivity.intent, currentActivity, 1)
            }
        }
        // Reset after every close so the next sheet starts with relaunching enabled.
        App.suppressScanRelaunch = false
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Take focus so key events reach the listener
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(SheetKeyListener())
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Everything the sheet needs from one scan; activity is the screen that opened it and is
     * restarted or left alone in onDestroy.
     */
    data class Args(
        val activity: Activity,
        val penDrawable: Drawable?,
        val penName: String?,
        val newDoseCount: Int,
        val insulinName: String,
        val penSerialNumber: String,
        val insulinType: String?,
        val insulinBrand: String?,
        val model: String?,
        val doses: List<PenDoseEntity>?,
        val penScanResults: PenScanResults,
        val pen: PenEntity?
    ) {
        companion object
    }
}
