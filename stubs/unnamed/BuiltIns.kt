/*
 * Stand-in for kotlin-reflect's KotlinBuiltIns: the classes of the built-ins module, each made on its first request by
 * fq name, and the default types of Any and the primitives.
 */
package unnamed

open class BuiltIns(val storageManager: NamedStorageManager) {
    private val classes = HashMap<FqName, EditableClassDescriptor>()
    private lateinit var builtInsPackage: PackageFragment

    val anyType get() = getBuiltInClassByFqName(FqName("kotlin.Any")).defaultType

    fun initialize(isFallback: Boolean) {
        builtInsPackage = PackageFragment(ModuleDescriptor { this }, FqName("kotlin"))
    }

    fun getBuiltInClassByFqName(fqName: FqName) = synchronized(classes) {
        classes.getOrPut(fqName) {
            EditableClassDescriptor(builtInsPackage, fqName.shortName(), storageManager).also {
                it.typeParameters = emptyList()
                it.typeConstructor = DescriptorTypeConstructor(it, emptyList(), it.supertypes, storageManager)
            }
        }
    }

    fun getPrimitiveType(type: PrimitiveType): SimpleType? = getBuiltInClassByFqName(FqName("kotlin." + type.typeName)).defaultType

    fun primitiveType(type: PrimitiveType) = getPrimitiveType(type)

    companion object {
        @JvmStatic
        fun reportNull(index: Int) {
            throw IllegalStateException("A built-in type that must not be null is null ($index)")
        }
    }
}
