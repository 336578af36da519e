package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object ContextUtils {

    @JvmStatic
    fun CoroutineContext.merge(appended: CoroutineContext, ownReplace: Boolean): CoroutineContext {
        val hasCopyableLeft = this.fold(false, AnyMatchAccumulator)
        val hasCopyableRight = appended.fold(false, AnyMatchAccumulator)
        // Fast path: with no CopyableElement on either side, plain context addition is enough.
        if (!hasCopyableLeft && !hasCopyableRight) {
            return this + appended
        }
        // Elements of the appended context that were not merged into the original one
        var folded: CoroutineContext = appended
        // A left copyable element whose key is also in appended is merged with that element, which
        // is removed from folded, so each key comes out once.
        val merged = this.fold<CoroutineContext>(EmptyCoroutineContext) { acc, next ->
            if (next !is CopyableElement) {
                acc + next
            } else if (folded[next.key] == null) {
                // With ownReplace, an unmatched copyable element is copied for the child instead
                // of shared.
                acc + if (ownReplace) next.copyForChild() else next
            } else {
                val overwriting = folded[next.key]!!
                folded = folded.minusKey(next.key)
                acc + next.mergeForChild(overwriting)
            }
        }
        if (hasCopyableRight) {
            // Remaining appended copyable elements are copied too, so the result never shares them
            // with appended.
            folded = folded.fold<CoroutineContext>(EmptyCoroutineContext, ContextCopier)
        }
        return merged + folded
    }

    @JvmStatic
    fun Continuation<*>.createCoroutineProbe(context: CoroutineContext, oldValue: Any?): UndispatchedCompletion<*>? {
        if (this !is CoroutineStackFrame) {
            return null
        }
        // Without UndispatchedKey in the context there is nothing to probe, so null.
        if (context[UndispatchedKey] == null) {
            return null
        }
        var frame: CoroutineStackFrame = this
        var completion: UndispatchedCompletion<*>? = null
        // Walk up the caller frames until a dispatched boundary or an undispatched completion is found
        while (frame !is DispatchedCompletion<*>) {
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedCompletion<*>) {
                completion = frame
                break
            }
        }
        if (completion != null) {
            // Stores the context and old value on the completion that was found.
            completion.savedThreadState.set(Pair(context, oldValue))
        }
        return completion
    }

}
