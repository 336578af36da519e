/* Stand-in for kotlin-reflect's name filter that takes every name (MemberScope.ALL_NAME_FILTER). */
package unnamed

class AcceptAllFilter private constructor() : (Name) -> Boolean {
    override fun invoke(name: Name) = true

    companion object {
        @JvmField
        val INSTANCE = AcceptAllFilter()
    }
}
