/*
 * Tagged value whose type is the module built-ins' primitive Int; a null result is reported and
 * raises NullPointerException.
 */
package unnamed

class IntTypeFactory(index: Int) : AbstractTaggedValue(index) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val builtIns = module.getBuiltIns()
        return builtIns.getPrimitiveType(PrimitiveType.INT) ?: run {
            BuiltIns.reportNull(58)
            throw NullPointerException()
        }
    }
}
