/*
 * Each call looks up source with AssertionOnSuspend.DEFAULT and returns its result().
 */
package unnamed

class LazyResultSupplier(source: ReceiverParameterDescriptorImpl) : () -> Any? {

    private val source: ReceiverParameterDescriptor = source

    override fun invoke(): Any? {
        return source.lookup(AssertionOnSuspend.DEFAULT).result()
    }

}
