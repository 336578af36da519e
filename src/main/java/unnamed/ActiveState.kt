/*
 * Singleton state marker whose text form is the word Active.
 */
package unnamed

object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
