/*
 * Stand-in for kotlin-reflect's MutableClassDescriptor: a class made in code, whose modality, visibility, type parameters
 * and type constructor are set after it is made; also each class of the built-ins.
 */
package unnamed

class EditableClassDescriptor(
    val containingDeclaration: PackageFragment,
    private val name: Name,
    val storageManager: NamedStorageManager
) {
    internal var modality: Modality? = null
    var visibility: MemberVisibility? = null
    var typeParameters: List<JavaTypeResult>? = null
    lateinit var typeConstructor: TypeConstructor
    val supertypes = ArrayList<KotlinType>()
    val fqName get() = QualifiedName("${containingDeclaration.fqName}.$name")
    val defaultType: SimpleType
        get() = SimpleTypeImpl(typeConstructor, emptyList(), false, Annotations(emptyList()), NO_MEMBERS)

    fun getName() = name

    fun defaultType() = defaultType

    private companion object {
        val NO_MEMBERS = object : AbstractResolutionScope() {}
    }
}
