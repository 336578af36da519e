/*
 * Stand-ins for kotlin-reflect's TypeSubstitution, as each copy names and calls it: TypeSubstitution (expand a type),
 * MapTypeSubstitution (by type constructor), m74 (IndexedParametersSubstitution), TypeEnhancer, ResolvedTypeEnhancer
 * (DelegatingTypeResolver's, whose name there, TypeResolver, is the agreements' interface), TypeRefiner.
 */
package unnamed

abstract class TypeSubstitution {
    abstract fun expand(s: KotlinType): TypeArgument?
}

class MapTypeSubstitution(private val map: Map<TypeConstructor, TypeArgument>, val approximateCapturedTypes: Boolean) : TypeSubstitution() {
    override fun expand(s: KotlinType) = map[s.typeConstructor()]
}

abstract class m74 : TypeSubstitution() {
    abstract fun b(): Boolean

    abstract fun e(): Boolean

    abstract fun d(type: s12): d74?

    override fun expand(s: KotlinType) = d(s)
}

abstract class TypeEnhancer {
    abstract val isErased: Boolean
    abstract val isReified: Boolean

    abstract fun filterAnnotations(annotations: Annotations): Annotations

    abstract fun get(type: KotlinType): TypeProjection?

    abstract fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType
}

abstract class ResolvedTypeEnhancer {
    abstract fun enhanceAnnotations(annotations: AnnotationSet): AnnotationSet

    abstract fun enhance(type: ResolvedType): TypeProjection?

    abstract fun isNullable(): Boolean

    abstract fun enhanceTopLevel(topLevelType: ResolvedType, position: TypeVariance): ResolvedType
}

interface TypeRefiner {
    fun refineType(type: KotlinType): TypeProjection?

    fun isNullable(): Boolean
}

open class DelegatingTypeRefiner(val delegate: TypeRefiner) : TypeRefiner {
    override fun refineType(type: KotlinType) = delegate.refineType(type)

    override fun isNullable() = delegate.isNullable()
}

/** Stand-in for kotlin-reflect's createCapturedIfNeeded: a projection taken for a type parameter is captured by it. */
object CapturedTypes {
    fun wrapIfNeeded(projection: TypeProjection, parameter: JavaTypeResult?): TypeProjection =
        if (parameter == null) projection else Captured(projection, parameter)

    class Captured(val projection: TypeProjection, val parameter: JavaTypeResult) : TypeProjection
}

/** Stand-in for the runtime's lastOrNull, under its short name. */
object e40 {
    fun <T> r0(list: List<T>) = list.lastOrNull()
}
