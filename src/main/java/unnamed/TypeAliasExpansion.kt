/*
 * Records one level of type-alias expansion: the alias, its arguments, a map from each type
 * parameter's original to its argument, and the enclosing expansion as parent.
 */
package unnamed

class TypeAliasExpansion(
    val parent: TypeAliasExpansion?,
    val typeAliasDescriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    val substitution: Map<JavaTypeResult, TypeProjection>,
) {
    companion object Factory {
        fun create(
            parent: TypeAliasExpansion?,
            typeAliasDescriptor: TypeAliasDescriptor,
            arguments: List<TypeProjection>
        ): TypeAliasExpansion {
            val typeParameters = typeAliasDescriptor.typeConstructor.parameters
            // zip pairs by position and stops at the shorter list, so an alias with 2 parameters
            // and 3 arguments maps only the first 2.
            val substitution =
                typeParameters.map { it.original }.zip(arguments).toMap()

            return TypeAliasExpansion(parent, typeAliasDescriptor, arguments, substitution)
        }
    }

    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean =
        typeAliasDescriptor == descriptor || parent?.containsDescriptor(descriptor) == true

}
