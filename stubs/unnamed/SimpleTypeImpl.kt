/* Stand-in for kotlin-reflect's SimpleTypeImpl: a constructor with its arguments, nullability, annotations and member scope. */
package unnamed

class SimpleTypeImpl(
    private val constructor: TypeConstructor,
    private val arguments: List<TypeProjection>,
    private val nullable: Boolean,
    private val annotations: Annotations,
    private val memberScope: MemberResolutionScope
) : SimpleType() {
    override fun S0() = arguments

    override fun T0() = constructor

    override fun U0() = nullable

    override fun getAnnotations() = annotations

    override fun p() = memberScope

    override fun replaceAnnotations(newAnnotations: Annotations) =
        SimpleTypeImpl(constructor, arguments, nullable, newAnnotations, memberScope)

    override fun replaceAnnotationsDelegate(newAnnotations: Annotations) = replaceAnnotations(newAnnotations)

    /**
     * Makes a new type even when the nullability is unchanged, whereas kotlin-reflect returns the
     * same type then.
     */
    override fun makeNullableDelegate(nullable: Boolean) =
        SimpleTypeImpl(constructor, arguments, nullable, annotations, memberScope)
}
