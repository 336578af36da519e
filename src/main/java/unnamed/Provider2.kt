package unnamed

/**
 * Providers of [ComponentFactory] implement this interface.
 */
interface Provider2 {
	/**
	 * This can be null, so callers must check before use.
	 */
	val factory: ComponentFactory?
}
