package unnamed

/**
 * Abstract with no members of its own; subclasses implement Source directly.
 */
abstract class BaseSource : Source
