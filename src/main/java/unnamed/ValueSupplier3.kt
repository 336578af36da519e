/*
 * Supplies a value on demand by delegating to the wrapped property's compute().
 */
package unnamed

internal class ValueSupplier3(private val block: PropertyImpl<*, *, *>) : FunctionLambda(0),
    ValueProvider3<Any?> {
    override fun provide(): Any? {
        return block.compute()
    }
}
