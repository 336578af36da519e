/*
 * Stand-ins for kotlin-reflect's TypeConstructor as the supertype copies read it (TypeConstructorNode: its supertypes)
 * and AbstractTypeConstructor (TypeConstructorBase: its supertypes computed once, and neighbours that come before them).
 */
package unnamed

interface TypeConstructorNode {
    fun getSupertypes(): Collection<KotlinType>
}

interface TypeConstructorBase : TypeConstructorNode {
    val supertypesValue: SupertypesValue

    fun additionalNeighbours(): Collection<KotlinType>

    fun interface SupertypesValue {
        fun compute(): Supertypes
    }

    class Supertypes(val allSupertypes: Collection<KotlinType>)
}
