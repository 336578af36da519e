/*
 * Listener interface whose implementers react to an update notification.
 */
package unnamed

interface Callback {
    fun onUpdate()
}
