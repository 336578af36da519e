/*
 * Stand-ins for kotlin-reflect's LazyJavaResolverContext (also LazyResolverContext) and JavaResolverComponents
 * (ResolverComponents): what lazy Java resolution reads, and the parts that resolve qualifiers, sources and resources.
 */
package unnamed

interface LazyContext {
    val components: Any
    val storageManager: NamedStorageManager
    val module: ModuleDescriptor
    val defaultQualifiers: Lazy<List<Name>?>
}

interface ResolveContext {
    val resolverContext: LazyContext
}

interface ResolverComponents {
    val qualifierResolver: AnnotationExtractor
    val sourceElementFactory: SourceFactory
    val filesystem: Filesystem

    fun interface SourceFactory {
        fun source(annotation: JavaAnnotation): SourceElement?
    }

    fun interface Filesystem {
        fun resolveResource(request: ResolveRequest, listener: ResolveListener)
    }
}

interface ResolveRequest

interface ResolveListener

interface AnnotatedDeclaration {
    val annotations: Iterable<Any>
}
