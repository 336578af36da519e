package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder

class NavOptionsInitializer(
    val destination: NavDestination,
    val navController: NavController
) : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
            // Enter and exit are reset to 0 on every call; the pop animations keep a fresh
            // AnimBuilder's defaults.
            navOptionsBuilder.anim {
                enter = 0
                exit = 0
            }
            // Pop up when no destination in this graph's parent chain is the current destination's parent
            val popUpToRoot = if (destination !is NavGraph) {
                false
            } else {
                // When the current destination or its parent is null, nothing matches, so popping happens.
                !generateSequence(destination
                ) { obj: NavDestination -> obj.parent }.any { destination2: NavDestination ->
                    destination2 ==
                           navController.currentDestination?.parent
                }
            }
            if (popUpToRoot) {
                val navGraph = navController.graph
                val route = generateSequence(
                    navGraph.findNode(navGraph.startDestinationId)
                ) { obj: NavDestination -> obj.parent }.last()
                // The pop target is the last node of the parent chain from the graph's start destination.
                navOptionsBuilder.popUpTo(route.id) {
                    inclusive = true
                }
            }
    }
}
