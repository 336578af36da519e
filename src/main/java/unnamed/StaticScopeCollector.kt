/*
 * Walks u10 nodes, adding the mapped contents of every m42 static scope to collected.
 */
package unnamed

internal class StaticScopeCollector(
    root: r32,
    private val collected: MutableSet<Any>,
    private val scopeMapper: (ve2) -> Collection<Any>
) : fd0.a<u10, Unit>() {
    private val root: u10 = root

    override fun a() {
    }

    override fun c(current: u10): Boolean {
        if (current === root) return true

        val staticScope = current.staticScope
        if (staticScope is m42) {
            collected.addAll(scopeMapper(staticScope))
            // Returns false after collecting, true for the root and other nodes.
            return false
        }
        return true
    }
}
