/*
 * Sends a CANCEL reset for streamId and removes its push request under the connection lock,
 * renaming the running thread to threadName while it does so.
 */
package unnamed

import java.io.IOException

class StreamCancelTask(
		private val threadName: String,
		private val connection: StreamConnection,
		private val streamId: Int,
		private val requestHeaders: List<*>
) : Runnable {
	override fun run() {
		val currentThread = Thread.currentThread()
		val oldName = currentThread.name
		currentThread.name = threadName
		try {
			// An IOException from the reset skips the removal and is swallowed.
			try {
				connection.writer.resetStream(streamId, StreamError.CANCEL)
				synchronized(connection) {
					connection.pushRequests.remove(streamId)
				}
			} catch (ignored: IOException) {
			}
		} finally {
			currentThread.name = oldName
		}
	}
}
