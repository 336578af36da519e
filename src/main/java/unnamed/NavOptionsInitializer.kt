package unnamed

class NavOptionsInitializer(
    val destination: hj2,
    val navController: zi2
) : Function1<pj2, Unit> {

    override fun invoke(navOptionsBuilder: pj2) {
            val animBuilder = NavAnimBuilder()
            val optionsBuilder = navOptionsBuilder.a
            // a and b are reset to 0 on every call; c and d take a fresh NavAnimBuilder's enter
            // and exit.
            optionsBuilder.a = 0
            optionsBuilder.b = 0
            optionsBuilder.c = animBuilder.enter
            optionsBuilder.d = animBuilder.exit
            // Pop up when no destination in this graph's parent chain is the current destination's parent
            val popUpToRoot = if (destination !is kj2) {
                false
            } else {
                // When the current entry or its v is null, nothing matches, so popping happens.
                !generateSequence(destination
                ) { obj: hj2 -> obj.v }.any { destination2: hj2 ->
                    destination2 ==
                           navController.e()?.v
                }
            }
            if (popUpToRoot) {
                val navGraph = navController.f()
                val route = generateSequence(
                    navGraph.o(navGraph.F, true)
                ) { obj: hj2 -> obj.v }.last()
                // The pop target is the last node of the v chain from the graph's F destination.
                navOptionsBuilder.c = route.B
                hc1()
                navOptionsBuilder.d = true
            }
    }
}
