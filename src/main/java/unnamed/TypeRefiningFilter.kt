/*
 * Delegating refiner with a fixed nullability flag. It passes each type the delegate refines to
 * CapturedTypes.wrapIfNeeded, with the type's declaration when that is a JavaTypeResult; a null
 * delegate result stays null.
 */
package unnamed

public class TypeRefiningFilter(kotlinTypeRefiner: TypeRefiner, private val isNullable: Boolean) : DelegatingTypeRefiner(kotlinTypeRefiner) {
    override fun isNullable(): Boolean = isNullable
    
    override fun refineType(type: KotlinType): TypeProjection? {
        val functionInvokeDescriptor = delegate.refineType(type) ?: return null
        return CapturedTypes.wrapIfNeeded(functionInvokeDescriptor, type.typeConstructor().declaration() as? JavaTypeResult)
    }
}
