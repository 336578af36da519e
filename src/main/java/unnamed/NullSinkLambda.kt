/*
 * A function object that maps every PropertyDescriptor to null.
 */
package unnamed

internal object NullSinkLambda : Function1<PropertyDescriptor, Nothing?> {
    override fun invoke(receiver: PropertyDescriptor): Nothing? {
        return null
    }
}
