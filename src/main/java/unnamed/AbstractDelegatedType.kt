/*
 * Wraps a fixed delegate type; annotation and nullability replacements return this same instance
 * when the requested value already matches, with annotations compared by identity.
 */
package unnamed

abstract class AbstractDelegatedType(private val delegate: SimpleType) : DelegatingSimpleType() {

    final override fun getDelegate(): SimpleType = delegate

    final override fun replaceAnnotations(newAnnotations: Annotations): SimpleType =
            if (newAnnotations === annotations) this
            else AnnotatedDelegatedType(this, newAnnotations)

    final override fun replaceAnnotationsDelegate(newAnnotations: Annotations): UnwrappedType =
            if (newAnnotations === annotations) this
            else AnnotatedDelegatedType(this, newAnnotations)

    /**
     * Otherwise the nullability is changed on the delegate, and this type's annotations are then
     * reapplied to that result.
     */
    final override fun makeNullableDelegate(nullable: Boolean): SimpleType =
            if (nullable == isMarkedNullable()) this
            else delegate.makeNullableDelegate(nullable).replaceAnnotations(annotations)
}
