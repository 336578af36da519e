/*
 * Hook that may adjust the supertypes found for a type constructor, given the constructor, its
 * supertypes and two helper objects. Default returns superTypes unchanged and ignores the rest;
 * one shared Default is kept in instance.
 */
package unnamed

public interface SupertypeRefiner {
    public fun refineSupertypes(
        currentTypeConstructor: TypeConstructorBase,
        superTypes: Collection<KotlinType>,
        typeSubstitutor: SupertypesProvider,
        typeFactory: SupertypeCallback
    ): Collection<KotlinType>

    public class Default : SupertypeRefiner {
        override fun refineSupertypes(
            currentTypeConstructor: TypeConstructorBase,
            superTypes: Collection<KotlinType>,
            typeSubstitutor: SupertypesProvider,
            typeFactory: SupertypeCallback
        ): Collection<KotlinType> = superTypes

        companion object {
            @JvmField
            val instance: Default = Default()
        }
    }
}
