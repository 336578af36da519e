/* Stand-in for kotlin-reflect's DeclarationDescriptorVisitor: a visit of each kind of declaration, with data D, giving R. */
package unnamed

/**
 * Type parameters here take data before result, the reverse of kotlin-reflect's
 * DeclarationDescriptorVisitor, which also visits modules and package views.
 */
interface MemberDescriptorVisitor2<D, R> {
    fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: D): R?
    fun visitClass(descriptor: ClassDescriptor, data: D): R?
    fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: D): R?
    fun visitFunctionLike(descriptor: FunctionLikeDescriptor, data: D): R?
    fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: D): R?
    fun visitSetterDescriptor(descriptor: PropertySetterDescriptor, data: D): R?
    fun visitVariableDescriptor(descriptor: VariableDescriptor, data: D): R?
    fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: D): R?
    fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: D): R?
    fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: D): R?
    fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: D): R?
    fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: D): R?
    fun visitScriptDescriptor(descriptor: ScriptDescriptor, data: D): R?
}
