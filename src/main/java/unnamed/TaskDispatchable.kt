package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * An item that can produce a [MainCoroutineDispatcher].
 */
interface TaskDispatchable {
	val loadPriority: Int
	
	/**
	 * This can be null, so callers must handle a missing hint.
	 */
	fun hintOnError(): String?
	
	fun createDispatcher(dispatchables: List<TaskDispatchable>) : MainCoroutineDispatcher
}
