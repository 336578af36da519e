/* Stand-in for kotlin-reflect's NoLookupLocation: what a scope lookup is made for. */
package unnamed

enum class LookupLocation {
    WHEN_GET_SUPER_MEMBERS
}
