package unnamed

/**
 * Returns the same value on every call, null included.
 */
class ConstantSupplier(val value: Any?) : ValueProvider<Any?> {
    override fun provide(): Any? {
        return value
    }
}
