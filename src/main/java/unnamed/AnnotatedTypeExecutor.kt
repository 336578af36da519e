/*
 * Deferred computation that merges the context's default qualifiers with a declaration's
 * annotations on each invoke. It reads defaultQualifiers.value at call time.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class AnnotatedTypeExecutor(val lazyContext: LazyResolverContext, val annotated: AnnotatedDeclaration) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val context = lazyContext
        val annotations = annotated.annotations
        return (context.components as ResolverComponents).qualifierResolver
            .mergeDefaultQualifiers(context.defaultQualifiers.value, annotations)
    }
}
