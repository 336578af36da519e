package unnamed

/**
 * Abstract with no members of its own; subclasses implement ElementNode directly.
 */
abstract class BaseSource : ElementNode
