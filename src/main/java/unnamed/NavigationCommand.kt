package unnamed

import androidx.navigation.NavDirections

/**
 * What a view model asks its screen to do in the navigation graph.
 */
sealed class NavigationCommand {

    /** Back to the screen before; destinationId is kept as the view model gives it (0: the previous one). */
    class Back(@JvmField val destinationId: Int) : NavigationCommand()

    class Navigate(@JvmField val directions: NavDirections) : NavigationCommand()
}
