package unnamed

import androidx.lifecycle.ViewModel

/**
 * A view model that moves its screen through the navigation graph: its screen follows navigationEvents.
 */
open class NavigatingViewModel : ViewModel() {
    @JvmField
    val navigationEvents: EventStream<NavigationCommand> = EventStream.create()

    /** The screens that the view model opens (NavCommand), which its activity starts. */
    @JvmField
    val navigation: EventStream<NavCommand> = EventStream.create()
}
