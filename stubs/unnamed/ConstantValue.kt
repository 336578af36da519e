/* Stand-in for kotlin-reflect's ConstantValue (also AnnotationArgument) and EnumValue: an annotation argument and its type in a module. */
package unnamed

import org.jetbrains.kotlin.name.ClassId

abstract class ConstantValue<out T>(val value: T) {
    abstract fun resolveType(module: ModuleDescriptor): KotlinType
}

/** An enum entry, typed by its enum class. */
class EnumValue(val enumClassId: ClassId, entryName: Name) : ConstantValue<Pair<ClassId, Name>>(enumClassId to entryName) {
    override fun resolveType(module: ModuleDescriptor): KotlinType = module.builtIns.getBuiltInClassByFqName(
        QualifiedName("${enumClassId.packageFqName}.${enumClassId.shortClassName}")
    ).defaultType
}
