package unnamed

/**
 * Forwards each overridden call unchanged; members that are not overridden keep ResolvedTypeEnhancer
 * behaviour.
 */
class DelegatingTypeResolver(val delegate: ResolvedTypeEnhancer) : ResolvedTypeEnhancer() {

    override fun enhanceAnnotations(annotations: AnnotationSet) = delegate.enhanceAnnotations(annotations)

    override fun enhance(type: ResolvedType) = delegate.enhance(type)

    override fun isNullable() = delegate.isNullable()

    override fun enhanceTopLevel(topLevelType: ResolvedType, position: TypeVariance): ResolvedType =
        delegate.enhanceTopLevel(topLevelType, position)

}
