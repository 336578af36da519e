package unnamed

import androidx.lifecycle.ViewModel

/**
 * A view model that moves its screen through the navigation graph: its screen follows navigationEvents.
 */
open class NavigatingViewModel : ViewModel() {
    @JvmField
    val navigationEvents: EventStream<NavigationCommand> = EventStream.create()
}
