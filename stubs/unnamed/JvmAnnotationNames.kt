/* Stand-in for kotlin-reflect's JvmAnnotationNames: the name of an annotation's default member. */
package unnamed

object JvmAnnotationNames {
    val DEFAULT_ANNOTATION_MEMBER_NAME = Name.identifier("value")
}
