/*
 * Lets a completion race against the caller asking for the result, using a three-state decision
 * flag. If resume or onCompletion wins the UNDECIDED to RESUMED swap, a later getResult returns
 * the unwrapped state directly and rethrows the cause of an ExceptionalResult. If getResult wins
 * the UNDECIDED to SUSPENDED swap, it returns COROUTINE_SUSPENDED. The later resume then hands the
 * value to the intercepted delegate.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

private const val UNDECIDED = 0
private const val SUSPENDED = 1
private const val RESUMED = 2

class CancellableResumeState<T>(delegate: Continuation<T>, context: CoroutineContext) :
    ContinuationWrapper<T>(delegate, context) {
    /**
     * Changed only from UNDECIDED by compare-and-set through decisionUpdater. It is a volatile Int
     * because AtomicIntegerFieldUpdater requires one.
     */
    @Volatile
    private var _decision = UNDECIDED

    override fun resume(value: Any?) {
        makeWantArgument@
        while (true) {
            when (_decision) {
                UNDECIDED -> if (decisionUpdater.compareAndSet(
                        this,
                        UNDECIDED,
                        RESUMED
                    )
                ) break@makeWantArgument
                SUSPENDED -> {
                    break@makeWantArgument
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }

        // The value was resumed before anyone waited, so getResult reads it and nothing is
        // dispatched here.
        if (_decision == RESUMED) return

        resumeCancellableWith(intercepted(delegate), toResult(value), null)
    }

    fun getResult(): Any? {
        makeWantArgument@
        while (true) {
            when (_decision) {
                UNDECIDED -> if (decisionUpdater.compareAndSet(
                        this,
                        UNDECIDED,
                        SUSPENDED
                    )
                ) break@makeWantArgument
                RESUMED -> {
                    break@makeWantArgument
                }
                else -> throw IllegalStateException("Already suspended")
            }
        }

        if (_decision == SUSPENDED) return COROUTINE_SUSPENDED
        // Resume came first, so the result is read from the wrapper's stored state rather than
        // waited for.
        val state = unwrap(getState())
        if (state is ExceptionalResult) {
            throw state.cause
        }
        return state
    }

    override fun onCompletion(state: Any?) {
        resume(state)
    }

    companion object {
        /**
         * The updater finds the field by its name string, so renaming _decision would break it at
         * runtime.
         */
        private val decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CancellableResumeState::class.java,
            "_decision"
        )
    }
}
