/*
 * Returns the wrapped array converted by KotlinSupport.fromArray on every provide call.
 */
package unnamed

class ArrayValueFunction(private val values: Array<Any?>) : FunctionLambda(0),
    ValueProvider3<Any?> {
    override fun provide(): Any? = KotlinSupport.fromArray(values)
}
