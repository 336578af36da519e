package unnamed

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A screen whose click runs its task in the screen's scope (ClickActionHandler's last kind, ScreenClickTask).
 */
interface ScopedScreen : LifecycleOwner {
    suspend fun onScreenClick()

    companion object
}

/** The click's task: the screen's onScreenClick. */
class ScreenClickTask(private val screen: ScopedScreen, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = screen.onScreenClick()
}
