package unnamed

/**
 * Returns the given descriptor unchanged.
 */
object MostSpecificSelector : FunctionLambda(1), Function1<NamedDescriptor, NamedDescriptor> {
    /**
     * Returns the same instance it was given.
     */
    override fun invoke(descriptor: NamedDescriptor): NamedDescriptor {
        return descriptor
    }
}
