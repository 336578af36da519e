/*
 * Fold step that adds each context element to the accumulator, using copyForChild() for
 * CopyableElement ones.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextCopier : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        if (element is CopyableElement) acc + element.copyForChild() else acc + element
}
