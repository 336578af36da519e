/*
 * Exposes one shared Any instance, reachable from Java as a static field.
 */
package unnamed

object LockHolder {
    @JvmField
    val LOCK = Any()
}
