/*
 * Gives each thread its own ThreadBoundContext, created on the first getCurrent and cached in a
 * ThreadLocal.
 */
package unnamed

object ThreadScopedHolder {
	
	@JvmField
	val current: ThreadLocal<ThreadContext> = ThreadLocal()
	
	@JvmStatic
	fun getCurrent(): ThreadContext =
			current.get() ?: ThreadBoundContext(Thread.currentThread()).also(current::set)
	
}
