/*
 * Waits until the color recycler view has laid out at least one child, then selects the color
 * named by the fragment's penColor argument. Between checks of childCount it suspends through
 * Delays.delay, and each resume re-enters the loop because label stays 1. It then finds that
 * color's position and passes the stored color, the position and the row view to the fragment's
 * selectItem.
 */
package unnamed

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsColorFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SelectInitialColorWaiter(private val view: RecyclerView, continuation: Continuation<SelectInitialColorWaiter?>?, private val colors: List<PenColor>, private val fragment: IPSettingsColorFragment) : CoroutineLambda(2,
    continuation
), SuspendFunction2<CoroutineScope?, Continuation<*>?, Any?> {
    var label = 0;
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> KotlinSupport.throwOnFailure(result)
            1 -> KotlinSupport.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Poll until the list has laid out its first children
        while (view.childCount == 0) {
            // Example: if children first appear at about 120 ms, the checks at 0, 50 and 100 ms
            // each find none, so the loop suspends three times before going on.
            label = 1
            if (Delays.delay(50L, this) === coroutine_suspended) return coroutine_suspended
        }
        // Matches names ignoring case, so a resource string "red" finds a PenColor named "Red".
        // The result is -1 when nothing matches, and then nothing is selected.
        val colorIndex = colors.indexOfFirst { item ->
            val name = fragment.getString(fragment.args.penColor)
            item.colorName.equals(name, true)
        }
        if (colorIndex != -1) {
            val storedColor = fragment.currentColor
            if (storedColor != null) {
                // findViewByPosition gives null when that position is not currently laid out, and
                // selectItem receives that null as is.
                fragment.selectItem(storedColor, colorIndex, view.layoutManager?.findViewByPosition(colorIndex) as CardView?)
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?> {
        return SelectInitialColorWaiter(view, completion as Continuation<SelectInitialColorWaiter?>?, colors, fragment)
    }

    override fun invoke(p1: CoroutineScope?, p2: Continuation<*>?): Any? {
        return (create(p1, p2) as SelectInitialColorWaiter).invokeSuspend(Unit)
    }

}
