/*
 * Wraps a Float as a tagged constant typed as the module's built-in float type.
 */
package unnamed

class FloatLiteral(value: Float) : AbstractTaggedValue(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val type = module.builtIns().primitiveType(PrimitiveType.FLOAT)
        // A missing float type is reported and raised as a NullPointerException.
        if (type == null) {
            BuiltIns.reportNull(60)
            throw NullPointerException()
        }
        return type
    }

    /**
     * The template appends the literal text .toFloat() after the value, so 1.5 prints as
     * 1.5.toFloat().
     */
    override fun toString() = "$value.toFloat()"
}
