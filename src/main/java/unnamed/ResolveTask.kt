/*
 * Deferred action that passes a request and its listener to the filesystem's resolveResource. It
 * always returns null, so only the call's side effect matters.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResolveTask(
    val context: ResolveContext,
    val request: ResolveRequest,
    val listener: ResolveListener
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        (context.resolverContext.components as ResolverComponents).filesystem.resolveResource(request, listener)
        return null
    }
}
