/*
 * Runs a payload callback, always with a false flag, under a temporary thread name that is
 * restored afterwards even if the callback throws.
 */
package unnamed

class ThreadNamingRunnable(
    private val threadName: String,
    private val callback: PayloadCallback,
    private val payload: Any?
) : Runnable {

    private val flag = false

    override fun run() {
        val thread = Thread.currentThread()
        val oldName: String = thread.name
        thread.name = threadName
        try {
            callback.onPayload(flag, payload)
        } finally {
            thread.name = oldName
        }
    }
}
