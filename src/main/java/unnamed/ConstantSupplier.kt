/*
 * Supplier that returns the same value, possibly null, on every call.
 */
package unnamed

class ConstantSupplier(val value: Any?) : ValueProvider3<Any?> {
    override fun provide(): Any? {
        return value
    }
}
