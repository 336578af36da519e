/*
 * Adapts AnnotationExtractor to JavaAnnotationOwner objects by casting every owner argument, so
 * any other type throws ClassCastException. It collects enum class short names from annotation
 * arguments, optionally only from the default member.
 */
package unnamed

import unnamed.Name

class JavaAnnotationExtractor(javaTypeEnhancementState: JavaTypeEnhancementState) : AnnotationExtractor(javaTypeEnhancementState) {
    override fun collectMapAnnotations(owner: Any, collectOnlyFromValueParameter: Boolean): ArrayList<Name> {
        return (owner as JavaAnnotationOwner).arguments.flatMapTo(arrayListOf()) { (name, argument) ->
            if (collectOnlyFromValueParameter && name != JvmAnnotationNames.DEFAULT_ANNOTATION_MEMBER_NAME) {
                listOf()
            } else {
                collectAnnotations(argument)
            }
        }
    }

    override fun getOwnerPackage(owner: Any): JavaPackage = (owner as JavaAnnotationOwner).ownerPackage
    /**
     * The !! throws when the mapper returns null, while getAnnotations returns an empty list in
     * that case.
     */
    override fun getAnnotationOf(owner: Any): JavaAnnotation = AnnotationMapper.mapOwner(owner as JavaAnnotationOwner)!!
    override fun getAnnotations(owner: Any): Iterable<Any> =
        AnnotationMapper.mapOwner(owner as JavaAnnotationOwner)?.annotations ?: listOf()

    companion object {
        // Recurses into arrays. For example, an array holding two enum values yields two names,
        // and other values yield none.
        fun collectAnnotations(value: AnnotationArgument): List<Name> = when (value) {
            is TypedArrayValue -> value.value.flatMap(::collectAnnotations)
            is EnumValue -> listOf(value.enumClassId.shortClassName)
            else -> listOf()
        }
    }
}
