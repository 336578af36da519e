/*
 * Runs a one-step suspend state machine that hands the fragment's recycler view, the color list
 * and the fragment to a SelectInitialColorWaiter and waits for it to finish. Label 0 builds and
 * starts the waiter. If the waiter suspends, the later resume arrives with label 1 and only checks
 * the result before returning Unit.
 */
package unnamed

import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsColorFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SelectInitialColorCoroutine(
    private val fragment: IPSettingsColorFragment, private val colors: List<PenColor>, continuation: Continuation<SelectInitialColorCoroutine?>?
) : CoroutineLambda(2, continuation),
    SuspendFunction2<CoroutineScope?, Continuation<*>?, Any?> {
    var label = 0;
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                KotlinSupport.throwOnFailure(result)
                val view = fragment.getRecyclerView()
                val waiter = SelectInitialColorWaiter(view, null, colors, fragment)
                // Set before starting the waiter so that a resume lands in the label 1 branch
                // instead of building a second waiter.
                label = 1
                if (CoroutineHelpers.runInScope(waiter, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> KotlinSupport.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?> {
        return SelectInitialColorCoroutine(fragment, colors, completion as Continuation<SelectInitialColorCoroutine?>?)
    }

    /**
     * Each invocation creates a new instance and runs it from label 0 with Unit.
     */
    override fun invoke(p1: CoroutineScope?, p2: Continuation<*>?): Any? {
        return (create(p1, p2) as SelectInitialColorCoroutine).invokeSuspend(Unit)
    }

}
