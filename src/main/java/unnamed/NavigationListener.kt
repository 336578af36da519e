/*
 * Notified of a move from a node to a possibly null node.
 */
package unnamed

interface NavigationListener {

    fun onNavigated(to: VisitableNode?, from: VisitableNode)

    object NoOpNavigationListener : NavigationListener {
        override fun onNavigated(to: VisitableNode?, from: VisitableNode) {}
    }
}
