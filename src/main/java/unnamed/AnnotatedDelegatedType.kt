/*
 * Wraps a base type together with an annotation set, and carries the annotations over when the
 * delegate is replaced.
 */
package unnamed

class AnnotatedDelegatedType(
	delegate: BaseType, private val annotations: AnnotationSet) : AbstractDelegatedType(delegate) {
	override fun withDelegate(delegate: BaseType): WrappedType = AnnotatedDelegatedType(delegate, annotations)
	override fun getAnnotations() = annotations
}
