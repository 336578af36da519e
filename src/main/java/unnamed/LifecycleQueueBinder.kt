package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Binds [dispatchQueue] to [lifecycle] through an observer.
 *
 * Call [detach] to remove the observer and finish the queue.
 */
class LifecycleQueueBinder(
	val lifecycle: Lifecycle,
	val minState: Lifecycle.State,
	val dispatchQueue: SerialExecutor,
	task: CancellableTask,
) {
	/**
	 * This is created before init runs, so detach can use it even when it was never added.
	 */
	val observer = QueueLifecycleObserver(this, task)
	
	init {
		// If it was destroyed already, forget it
		if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
			task.cancel(null)
			// The queue is still finished and drained here, even though the observer was never
			// added.
			detach()
		}
		else
			lifecycle.addObserver(observer)
	}
	
	fun detach() {
		lifecycle.removeObserver(observer)
		dispatchQueue.finished = true
		dispatchQueue.drain()
	}
}
