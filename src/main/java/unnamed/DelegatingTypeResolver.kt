package unnamed

/**
 * Forwards each overridden call unchanged; members that are not overridden keep TypeResolver
 * behaviour.
 */
class DelegatingTypeResolver(val delegate: TypeResolver) : TypeResolver() {

    override fun enhanceAnnotations(annotations: AnnotationSet) = delegate.enhanceAnnotations(annotations)

    override fun enhance(type: ResolvedType) = delegate.enhance(type)

    override fun isNullable() = delegate.isNullable()

    override fun enhanceTopLevel(topLevelType: ResolvedType, position: TypeVariance): ResolvedType =
        delegate.enhanceTopLevel(topLevelType, position)

}
