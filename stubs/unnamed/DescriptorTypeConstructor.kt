/* Stand-in for kotlin-reflect's ClassTypeConstructorImpl: a class's type constructor, with its parameters and supertypes. */
package unnamed

class DescriptorTypeConstructor(
    private val descriptor: EditableClassDescriptor,
    val parameters: List<JavaTypeResult>,
    val supertypes: Collection<KotlinType>,
    storageManager: NamedStorageManager
) : TypeConstructor {
    override fun a() = descriptor

    override fun parameters() = parameters

    override fun toString() = descriptor.getName().asString()
}
