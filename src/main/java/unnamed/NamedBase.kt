/*
 * Abstract base that implements Named by storing the nullable name given at construction.
 */
package unnamed

abstract class NamedBase(override val name: Name?) : Named
