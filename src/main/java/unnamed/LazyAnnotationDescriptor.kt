/*
 * Describes an annotation by its qualified name. Its source element comes from the annotation when
 * one is given, its type is looked up among the built-in classes on first use, and its value
 * arguments are always empty.
 */
package unnamed

class LazyAnnotationDescriptor(
    c: LazyContext,
    annotation: JavaAnnotation?,
    override val fqName: FqName
) : AnnotationDescriptor, InternalAnnotationDescriptor {

    override val source = if (annotation == null) {
        SourceElement.NO_SOURCE
    } else {
        (c.components as ResolverComponents).sourceElementFactory.source(annotation) ?: SourceElement.NO_SOURCE
    }

    override val type: SimpleType by c.storageManager.createLazyValue {
        c.module.builtIns.getBuiltInClassByFqName(fqName).defaultType
    }

    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = emptyMap()

    val firstArgument = annotation?.arguments?.firstOrNull()

    override val isInternal = annotation?.isInternal == true
}
