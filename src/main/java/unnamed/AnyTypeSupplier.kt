/*
 * Supplies the owner's module built-in Any type, looked up anew per call.
 */
package unnamed

class AnyTypeSupplier(val owner: ModuleDescriptorOwner) : ValueProvider3<Any> {
    override fun provide(): Any {
        return owner.moduleDescriptor.builtIns.anyType
    }
}
