/*
 * Supplies the value parameter at a fixed index of a callable descriptor, reading the list anew on
 * each call.
 */
package unnamed

class ValueParameterAccessor(
    val descriptor: CallableMemberDescriptor,
    index: Int
) : FunctionLambda(0), ValueProvider3<ValueParameterDescriptor> {
    val index: Int

    init {
        this.index = index
    }

    override fun provide(): ValueParameterDescriptor {
        return descriptor.getValueParameters().get(index)
    }
}
