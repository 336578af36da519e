/*
 * Declares lookups, by integer id, of a display name, an enabled flag and an optional string.
 */
package unnamed

interface DisplayStringProvider {
    fun getDisplayName(displayId: Int): String
    fun isEnabled(displayId: Int): Boolean
    fun getString(displayId: Int): String?
}
