/*
 * Maps a type-constructor node to its supertypes. A TypeConstructorBase gives its
 * additionalNeighbours() plus allSupertypes from its computed supertypesValue, and any other node
 * answers with getSupertypes().
 */
package unnamed

class SupertypesProvider(val typeConstructor: TypeConstructorBase) : FunctionLambda(1), Function1<TypeConstructorNode, Collection<KotlinType>> {
    override fun invoke(node: TypeConstructorNode): Collection<KotlinType> {
        val baseTypeConstructor = node as? TypeConstructorBase
        if (baseTypeConstructor != null) {
            val supertypes = baseTypeConstructor.supertypesValue.compute().allSupertypes
            return baseTypeConstructor.additionalNeighbours() + supertypes
        }
        return node.getSupertypes()
    }
}
