/*
 * Fold step that stays true once any coroutine context element seen so far is a MatchedElement.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object AnyMatchAccumulator : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(acc: Boolean, element: CoroutineContext.Element): Boolean {
        return acc || element is MatchedElement
    }
}
