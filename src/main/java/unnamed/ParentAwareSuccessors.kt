package unnamed

/**
 * Returns the collection of a node, taken from its original first when [includeParent] is set.
 */
class ParentAwareSuccessors<N>(val includeParent: Boolean) : fd0.b<N> {

    @Suppress("UNCHECKED_CAST")
    override fun b(node: N): Iterable<N> {
        // node must be an mx or null; null, or a null a(), gives an empty list.
        val element = if (includeParent) (node as mx?)?.a() else node as mx?
        return (element?.let {
            element.e()
        } ?: listOf()) as Iterable<N>
    }
}
