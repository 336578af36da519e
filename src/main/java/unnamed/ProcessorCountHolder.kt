package unnamed

/**
 * Value is read once when the object is first accessed; later changes are not seen.
 */
internal object ProcessorCountHolder {
    /**
     * Retrieves the number of processors available
     * on the current system.
     */
    val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
