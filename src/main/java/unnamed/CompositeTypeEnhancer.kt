/*
 * Chains two type enhancers so they act as one: annotations and top-level types go through the
 * first enhancer and then the second. A type lookup uses the first enhancer's projection and falls
 * back to the second's only when that is null. Either enhancer being erased or reified makes the
 * combination so.
 */
package unnamed

class CompositeTypeEnhancer(
    val first: TypeEnhancer,
    val second: TypeEnhancer
) : TypeEnhancer() {

    override val isErased: Boolean
        get() = first.isErased || second.isErased

    override val isReified: Boolean
        get() = first.isReified || second.isReified

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return second.filterAnnotations(first.filterAnnotations(annotations))
    }

    override fun get(type: KotlinType): TypeProjection? {
        return first.get(type) ?: second.get(type)
    }

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
        return second.prepareTopLevelType(first.prepareTopLevelType(topLevelType, position), position)
    }
}
