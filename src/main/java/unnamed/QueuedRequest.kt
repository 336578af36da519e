/*
 * Abstract queued list node whose default is fixed to Tokens.defaultResult; subclasses supply
 * dispatch.
 */
package unnamed

abstract class QueuedRequest<E> : ListNode(), QueuedItem<E> {
	final override val default: Any get() = Tokens.defaultResult
	
	abstract fun dispatch(request: PendingRequest<*>)
}
