/*
 * Sets up the insulin settings screen as a resumable suspend state machine. It binds views from
 * the fragment's binding and shows the progress spinner. It then loads the rapid-acting,
 * long-acting and other insulin sections and a completion step one after another through
 * CoroutineHelpers.runInScope. The label field records which step was started last, so when a step
 * suspends and later resumes, invokeSuspend skips the steps already finished. Only after all four
 * steps finish does it hide the spinner and attach the click listeners, so the buttons and
 * expanders respond only once loading is done.
 */
package unnamed

import android.view.View
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import com.torvodor.app.ui.insulinpens.penlist.settings.insulin.IPSettingsInsulinFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class InitViewsCoroutine(private val fragment: IPSettingsInsulinFragment, continuation: Continuation<InitViewsCoroutine?>?) : CoroutineLambda(2,
        continuation
    ), SuspendFunction2<CoroutineScope?, Continuation<*>?, Any?> {
    /**
     * 0 before the first run; 1 to 4 mean that the rapid, long-acting, other or completion step
     * was the last one started.
     */
    var label = 0;
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Each resume label only checks result with throwOnFailure and then falls through to the
        // step checks below.
        when (label) {
            0 -> {
                KotlinSupport.throwOnFailure(result)
                fragment.spinner = fragment.binding.insulinPenSettingsInsulinProgressBar
                fragment.rapidRecycler = fragment.binding.insulinPenSettingsInsulinRecyclerViewRapidActing
                fragment.longRecycler = fragment.binding.insulinPenSettingsInsulinRecyclerViewLongActing
                fragment.otherRecycler = fragment.binding.insulinPenSettingsInsulinRecyclerViewOther
                fragment.expandableViewRapidActing = fragment.binding.insulinPenSettingsInsulinExpanderRapidActing
                fragment.expandableViewLongActing = fragment.binding.insulinPenSettingsInsulinExpanderLongActing
                fragment.expandableViewOther = fragment.binding.insulinPenSettingsInsulinExpanderOther
                fragment.rapidExpandButton = fragment.binding.insulinPenSettingsInsulinButtonExpandRapidActing
                fragment.longExpandButton = fragment.binding.insulinPenSettingsInsulinButtonExpandLongActing
                fragment.otherExpandButton = fragment.binding.insulinPenSettingsInsulinButtonExpandOther
                fragment.buttonCancel = fragment.binding.insulinPenSettingsInsulinButtonCancel
                fragment.buttonSave = fragment.binding.insulinPenSettingsInsulinButtonSave
                InsulinPenListActivity.configureActivity(fragment.requireActivity())
                fragment.spinner.visibility = View.VISIBLE
                // Setting label before the call means a suspension resumes into the block after
                // the rapid section instead of repeating the view binding.
                label = 1
                if (CoroutineHelpers.runInScope(LoadSectionCoroutine(fragment, R.string.rapidActingInsulin, null), this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }

            1 -> KotlinSupport.throwOnFailure(result)
            2 -> KotlinSupport.throwOnFailure(result)
            3 -> KotlinSupport.throwOnFailure(result)
            4 -> KotlinSupport.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Each step runs only if it has not been reached yet; resuming continues after the suspended step
        if (label <= 1) {
            label = 2
            if (CoroutineHelpers.runInScope(LoadSectionCoroutine(fragment, R.string.longActingInsulin, null), this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        // For example, resuming with label 2 skips the long-acting block above and starts the
        // other section here, setting label to 3.
        if (label <= 2) {
            label = 3
            if (CoroutineHelpers.runInScope(LoadSectionCoroutine(fragment, R.string.novo_insulin_type_otherInsulin, null), this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        if (label <= 3) {
            label = 4
            if (CoroutineHelpers.runInScope(LoadCompletionCoroutine(fragment, null), this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        // Reached with label 4, either directly or after the completion step resumed.
        fragment.spinner.visibility = View.GONE
        fragment.expandableViewRapidActing.setOnClickListener(ExpandClickListener(12, fragment))
        fragment.expandableViewLongActing.setOnClickListener(ExpandLongActingClickListener(10, fragment))
        fragment.expandableViewOther.setOnClickListener(ExpandOtherClickListener(9, fragment))
        fragment.buttonCancel.setOnClickListener(CancelClickListener(8, fragment))
        fragment.buttonSave.setOnClickListener(SaveClickListener(11, fragment))
        return Unit
    }

    /**
     * Builds a fresh instance for the same fragment, bound to the given completion. The value
     * argument is not used.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?> {
        return InitViewsCoroutine(fragment, completion as Continuation<InitViewsCoroutine?>?)
    }

    /**
     * Each invocation starts a new state machine at label 0 with Unit as its first result.
     */
    override fun invoke(p1: CoroutineScope?, p2: Continuation<*>?): Any? {
        return (create(p1, p2) as InitViewsCoroutine).invokeSuspend(Unit)
    }

}
