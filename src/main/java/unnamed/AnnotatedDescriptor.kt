/*
 * Element node that lists its annotation nodes, finds one by qualified name, and can be reset.
 */
package unnamed

/**
 * Something that has annotations
 */
interface AnnotatedDescriptor : ElementNode {
    val annotations: Collection<AnnotationNode>

    fun findAnnotation(fqName: QualifiedName): AnnotationNode?

    fun reset()
}
