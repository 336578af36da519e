/* Stand-ins for kotlin-reflect's AnnotationDescriptor and SourceElement: an annotation's class, type, arguments and source. */
package unnamed

interface AnnotationDescriptor {
    val fqName: FqName?
    val type: SimpleType
    val allValueArguments: Map<Name, ConstantValue<*>>
    val source: SourceElement
}

interface InternalAnnotationDescriptor {
    val isInternal: Boolean
}

interface SourceElement {
    companion object {
        val NO_SOURCE = object : SourceElement {}
    }
}
