package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.torvodor.app.insulinpens.models.Pen
import kotlinx.coroutines.coroutineScope

/**
 * Once the fragment is resumed, restores the selected pen if the fragment asks for it.
 * @param fragment The fragment whose selection is restored
 */
suspend fun restoreSelectedValue(fragment: BasePenSelectionFragment<Pen>) {
    val lifecycle = fragment.lifecycle
    // Suspends until the lifecycle reaches RESUMED. The flag is read then, not when called.
    lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
        if (fragment.shouldRestoreSelection) {
            coroutineScope(SelectedPenRestorer(fragment, null))
        }
    }
}
