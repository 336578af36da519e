package unnamed

/**
 * Declares no members of its own; everything comes from tr3.
 */
interface ResourceSource : tr3
