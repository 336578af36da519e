/*
 * Returns null while source's state is the very same object as target; otherwise returns
 * CONDITION_FAILED.
 */
package unnamed

class ConditionalSubstitutor(q: LinkedNode, val source: StateHolder, val target: Any?) :
        LinkedNode.Substitutor(q) {
    override fun substitute(node: Any?): Symbol? {
        return if (source.getState() === target) null else Symbols.CONDITION_FAILED
    }
}
