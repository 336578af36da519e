/*
 * Stand-in for the Kotlin runtime's suspend-lambda base and the coroutine calls as the hand-expanded coroutines of the
 * copies name them: the base that runs a state machine's invokeSuspend and hands its outcome to its completion, the
 * suspended mark, coroutineScope and delay called with an explicit continuation, coroutineScope under the copies'
 * other names (runInScope, CoroutineCalls.await), and a lambda's local reference (Ref.ObjectRef) as ValueRef.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** A failure handed to invokeSuspend in place of a result; KotlinSupport.throwOnFailure throws it. */
class CoroutineFailure(@JvmField val exception: Throwable)

/** A suspend lambda of [arity] arguments whose body is the state machine invokeSuspend, resumed with each result. */
abstract class CoroutineLambda(val arity: Int, private val completion: Continuation<*>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    abstract fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?>

    @Suppress("UNCHECKED_CAST")
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.getOrElse { CoroutineFailure(it) })
        } catch (e: Throwable) {
            (completion as Continuation<Any?>?)?.resumeWith(Result.failure(e)) ?: throw e
            return
        }
        if (outcome !== CoroutineSingletons.COROUTINE_SUSPENDED) {
            (completion as Continuation<Any?>?)?.resumeWith(Result.success(outcome))
        }
    }
}

object CoroutineHelpers {
    /** coroutineScope(block) for a continuation: the block's result, or the suspended mark. */
    @Suppress("UNCHECKED_CAST")
    fun runInScope(block: Any, continuation: Continuation<*>): Any? {
        val body = block as suspend CoroutineScope.() -> Any?
        return (suspend { coroutineScope(body) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}

/**
 * coroutineScope(block) under the name the copies give it. The block runs inside a lambda, whose continuation
 * resumes on the scope's dispatcher even where the block (a class, not a lambda) hands the scope's own on.
 */
suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R = coroutineScope { block() }

object Delays {
    /** delay(millis) for a continuation: the suspended mark, then the continuation resumed. */
    @Suppress("UNCHECKED_CAST")
    fun delay(millis: Long, continuation: Continuation<*>): Any? =
        (suspend { kotlinx.coroutines.delay(millis) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** coroutineScope(block) as the logbook's dose dialog names it. */
object CoroutineCalls {
    suspend fun <R> await(block: suspend CoroutineScope.() -> R): R = runInScope(block)
}

/** The Kotlin runtime's reference to a local variable that a lambda changes (Ref.ObjectRef), under its copy's name. */
class ValueRef<T>(@JvmField var value: T)
