package unnamed

/**
 * Holds the given list together with an empty set and an empty list.
 */
class GraphNodes(val nodes: List<yg2>) : tg2 {
    /**
     * visited and edges are always empty; only nodes carries data.
     */
    val visited: Set<yg2> = setOf()

    val edges: List<yg2> = emptyList()

    override fun a(): List<yg2> = nodes

    override fun b(): Set<yg2> = visited

    override fun c(): List<yg2> = edges
}
