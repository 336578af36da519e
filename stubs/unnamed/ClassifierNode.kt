/* Stand-in for kotlin-reflect's JavaClassifier as TypeParameter's copy extends it: a named element with annotations and a cache. */
package unnamed

interface ClassifierNode {
    val name: Name
    val annotations: Collection<AnnotationSource>

    fun findAnnotation(fqName: QualifiedName): AnnotationSource?

    fun clearCache()
}
