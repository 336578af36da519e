/*
 * Stand-in for kotlin-reflect's AbstractAnnotationTypeQualifierResolver: reads the qualifier names that annotations
 * carry, and merges a declaration's own with the defaults around it.
 */
package unnamed

abstract class AnnotationExtractor(val javaTypeEnhancementState: JavaTypeEnhancementState) {
    abstract fun collectMapAnnotations(owner: Any, collectOnlyFromValueParameter: Boolean): List<Name>

    abstract fun getOwnerPackage(owner: Any): JavaPackage

    abstract fun getAnnotationOf(owner: Any): JavaAnnotation

    abstract fun getAnnotations(owner: Any): Iterable<Any>

    fun mergeDefaultQualifiers(defaults: List<Name>?, annotations: Iterable<Any>): List<Name>? {
        val own = annotations.flatMap { collectMapAnnotations(it, false) }
        return if (own.isEmpty()) defaults else defaults.orEmpty() + own
    }
}

interface JavaTypeEnhancementState

interface JavaPackage

/** Stand-in for kotlin-reflect's AnnotationDescriptor as JavaAnnotationExtractor reads it: its arguments, package and class. */
interface JavaAnnotationOwner {
    val arguments: Map<Name, AnnotationArgument>
    val ownerPackage: JavaPackage
    val annotationClass: JavaAnnotation?
}

/** Stand-in for kotlin-reflect's JavaAnnotation (also AnnotationNode): an annotation's own annotations and arguments. */
interface JavaAnnotation {
    val annotations: Collection<Any>
    val arguments: Collection<Any?>
    val isInternal: Boolean
}

object AnnotationMapper {
    fun mapOwner(owner: JavaAnnotationOwner) = owner.annotationClass
}
