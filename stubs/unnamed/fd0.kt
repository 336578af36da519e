/*
 * Stand-ins for kotlin-reflect's DFS (fd0), under the short names the copies use: a node handler (a) that says before
 * each node whether to go into it (c) and gives the result (a), a neighbour function (b); and the nodes they walk:
 * a node with a parent and successors (mx), a class with its static scope (u10, r32) and a static scope (m42), a list of
 * nodes (tg2).
 */
package unnamed

object fd0 {
    abstract class a<N, R> {
        abstract fun a(): R

        abstract fun c(current: N): Boolean
    }

    interface b<N> {
        fun b(node: N): Iterable<N>
    }
}

interface mx {
    fun a(): mx?

    fun e(): Collection<Any?>
}

interface u10 {
    val staticScope: ve2
}

interface r32 : u10

interface m42 : ve2

interface tg2 {
    fun a(): List<yg2>

    fun b(): Set<yg2>

    fun c(): List<yg2>
}
