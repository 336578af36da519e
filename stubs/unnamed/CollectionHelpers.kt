/*
 * Stand-ins for the runtime helpers that TypeVariableReference's copy calls: singleOrNull (CollectionHelpers) and the
 * empty list (EmptyItemList).
 */
package unnamed

object CollectionHelpers {
    fun <T> singleOrNull(list: List<T>) = list.singleOrNull()
}

object EmptyItemList {
    val INSTANCE: List<Nothing> = emptyList()
}
