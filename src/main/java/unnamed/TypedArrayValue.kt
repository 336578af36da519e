package unnamed

/**
 * An array constant whose type is computed for the given module.
 */
open class TypedArrayValue(
    value: List<ConstantValue<*>>,
    val typeMapper: (ModuleDescriptor) -> KotlinType
) : ConstantValue<List<ConstantValue<*>>>(value) {

    /**
     * The result is always typeMapper's type for the module; nothing in the branch below changes
     * it.
     */
    override fun resolveType(module: ModuleDescriptor): KotlinType {
        val type = typeMapper(module)
        // The array kind checks are evaluated, but their results are not used
        if (!a12.z(type) && !a12.G(type) && !a12.C(type, au3.a.V.i()) && !a12.C(type, au3.a.W.i())
            && !a12.C(type, au3.a.X.i())) {
            a12.C(type, au3.a.Y.i())
        }
        return type
    }
}
