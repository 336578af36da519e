package unnamed

/**
 * Providers of [ComponentFactory] implement this interface.
 */
interface Provider2<T> : DependencyProvider<T> {
	/**
	 * This can be null, so callers must check before use.
	 */
	val factory: ComponentFactory?
		get() = null
}
