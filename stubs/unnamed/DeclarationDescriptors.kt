/*
 * Stand-ins for kotlin-reflect's declaration descriptors as the copies name them. A property's getter, setter and (in
 * MemberDescriptorVisitor) type parameter are visited as properties; a variable has its accessors and knows if it is a var.
 */
package unnamed

interface PropertyDescriptor : NamedDescriptor

interface PropertyGetterDescriptor : PropertyDescriptor

interface PropertySetterDescriptor : PropertyDescriptor

interface TypeParameterDescriptor : PropertyDescriptor

interface VariableDescriptor : PropertyDescriptor {
    val isVar: Boolean

    fun getGetter(): PropertyGetterDescriptor?

    fun getSetter(): PropertySetterDescriptor?
}

interface ClassDescriptor

interface ClassifierDescriptor

interface ConstructorDescriptor

interface FunctionLikeDescriptor

interface PackageFragmentDescriptor

interface ValueParameterDescriptor

interface ScriptDescriptor

interface TypeAliasDescriptor {
    val typeConstructor: DescriptorTypeConstructor
}

/** Looks a receiver up; the lookup gives its result. */
interface ReceiverParameterDescriptor {
    fun lookup(mode: AssertionOnSuspend): Lookup

    interface Lookup {
        fun result(): Any?
    }
}

interface ReceiverParameterDescriptorImpl : ReceiverParameterDescriptor

enum class AssertionOnSuspend {
    DEFAULT
}
