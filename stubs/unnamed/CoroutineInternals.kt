/*
 * Stand-ins for the internal parts of kotlinx.coroutines that its copies name: flows and the collector that checks
 * an emission's context, copyable context elements, the marker of an undispatched coroutine, the coroutine base and
 * job states, completion handlers, nodes and symbols of its lock-free list, the core of its task queue, the slots of
 * a shared flow, the Android main dispatcher and the event loop of a thread; the resume helpers that the copies call.
 * JobBase.java and StateHolder.java hold the job itself.
 */
package unnamed

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

interface Flow<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}

/** A flow whose block runs against the collector that AbstractFlow hands it. */
class bh3<T>(private val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    suspend fun u(collector: FlowCollector<T>) = collector.block()
}

/** Hands each value on to [collector], once the emission's context is seen to match [values], the collector's. */
class ContextCollector<T>(private val collector: FlowCollector<T>, val values: CoroutineContext) : FlowCollector<T> {
    private val size = values.fold(0) { count, _ -> count + 1 }
    private var lastContext: CoroutineContext? = null

    override suspend fun emit(value: T) {
        val context = coroutineContext
        context.ensureActive()
        if (context !== lastContext) {
            check(context.fold(0, ContextInvariantChecker(this)) == size) {
                "Flow invariant is violated:\n\t\tFlow was collected in $values,\n\t\tbut emission happened in $context."
            }
            lastContext = context
        }
        collector.emit(value)
    }

    /** Releases the context kept from the last emission. */
    fun r() {
        lastContext = null
    }
}

typealias yg3<T> = ContextCollector<T>

interface CopyableElement : CoroutineContext.Element {
    fun copyForChild(): CopyableElement

    /** This element merged with [overwritingElement], the appended context's element of the same key. */
    fun mergeForChild(overwritingElement: CoroutineContext.Element): CoroutineContext
}

typealias MatchedElement = CopyableElement

object UndispatchedKey : CoroutineContext.Element, CoroutineContext.Key<UndispatchedKey> {
    override val key: CoroutineContext.Key<*> get() = this
}

/** A coroutine started undispatched, which keeps the thread state that a probe saves for it. */
class UndispatchedCompletion<T>(context: CoroutineContext, delegate: Continuation<T>) :
    ContinuationWrapper<T>(delegate, context) {
    val savedThreadState = ThreadLocal<Pair<CoroutineContext, Any?>>()
}

typealias DispatchedCompletion<T> = CancellableResumeState<T>

interface StateMarker

class ExceptionalResult(@JvmField val cause: Throwable) {
    override fun toString() = "ExceptionalResult[$cause]"
}

typealias CompletedWithException = ExceptionalResult

object JobStateUtils {
    /** Opens the box in which a job keeps a result that is itself a StateMarker. */
    @JvmStatic
    fun unboxState(state: Any?): Any? = (state as? JobBase.StateBox)?.state ?: state
}

fun unwrap(state: Any?): Any? = JobStateUtils.unboxState(state)

@Suppress("UNCHECKED_CAST")
fun <T> toResult(state: Any?): Result<T> =
    if (state is ExceptionalResult) Result.failure(state.cause) else Result.success(state as T)

fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

@OptIn(InternalCoroutinesApi::class)
/** Resumes [continuation], or fails it with the cancellation of its job if that job is no longer active. */
fun <T> resumeCancellableWith(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
    val job = continuation.context[Job]
    if (job == null || job.isActive) return continuation.resumeWith(result)
    val cause = job.getCancellationException()
    onCancellation?.invoke(cause)
    continuation.resumeWith(Result.failure(cause))
}

/** A coroutine over [context]: its body's result completes the job and is handed to [resume]. */
abstract class AbstractCoroutine<in T>(final override val context: CoroutineContext, active: Boolean) :
    JobBase(active), Continuation<T> {
    /** The job of the context that the coroutine runs in. */
    val parent: Job? get() = context[Job]

    final override fun resumeWith(result: Result<T>) {
        val update = result.fold({ it }, { ExceptionalResult(it) })
        if (makeCompleting(update)) resume(update)
    }

    open fun resume(value: Any?) {}

    override fun onCompletion(state: Any?) = dispatchResume(state)

    open fun dispatchResume(handler: Any?) {}

    open fun isCancellable(): Boolean = false

    open fun handlesException(e: Throwable): Boolean = true
}

open class DefaultJob(val parent: JobHandle?) : JobBase(true) {
    /** A cancelled child cancels this job. */
    open fun childCancelled(cause: Throwable): Boolean = cancel(cause)
}

typealias JobHandle = Job
typealias Cancellable = Job
typealias CancellableCall = Job

interface CoroutineJob

/** A continuation that is resumed once; a second resumption fails. */
open class CancellableContinuationBase<in T>(private val delegate: Continuation<T>) : Continuation<T> {
    private var state: Any? = ActiveState

    override val context: CoroutineContext get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        synchronized(this) {
            check(state === ActiveState) { "Already resumed, but proposed with update $result" }
            state = result
        }
        delegate.resumeWith(result)
    }
}

open class LinkedNode {
    /** An operation that adds [newNode] only while [substitute] finds its condition holding (it then gives null). */
    abstract class Substitutor(@JvmField val newNode: LinkedNode) {
        abstract fun substitute(node: Any?): Symbol?
    }
}

typealias ListNode = LinkedNode
typealias LinkedListNode = LinkedNode
typealias Symbol = AngleBracketWrapper

object Symbols {
    @JvmField
    val CONDITION_FAILED = Symbol("CONDITION_FALSE")
}

object Tokens {
    @JvmField
    val defaultResult = Symbol("OFFER_SUCCESS")
}

interface QueuedItem<in E> {
    val default: Any
}

interface PendingRequest<in E>

abstract class CompletionHandlerNode : LinkedNode() {
    /** The job that this handler waits on. */
    lateinit var job: JobBase

    abstract fun invoke(cause: Throwable?)
}

abstract class CompletionHandlerBase : LinkedNode() {
    abstract fun invokeOnce(cause: Throwable?)
}

/**
 * A bounded queue: addLast gives 0 once added, 1 when the core is full or frozen (the queue moves to [next]), 2 once
 * closed; a frozen core gives CLOSED from removeFirstOrNull. [next] freezes this core and moves its elements into one
 * of twice the capacity.
 */
class QueueCore<E>(private val capacity: Int, private val singleConsumer: Boolean) {
    private val elements = ArrayDeque<Any?>()
    private var closed = false
    private var next: QueueCore<E>? = null

    val size: Int @Synchronized get() = elements.size

    @Synchronized
    fun addLast(element: E): Int = when {
        closed -> 2
        next != null || elements.size >= capacity -> 1
        else -> 0.also { elements.addLast(element) }
    }

    @Synchronized
    fun close(): Boolean {
        if (next == null) closed = true
        return next == null
    }

    @Synchronized
    fun removeFirstOrNull(): Any? = if (next != null) CLOSED else elements.removeFirstOrNull()

    @Synchronized
    fun next(): QueueCore<E> = next ?: QueueCore<E>(capacity * 2, singleConsumer).also {
        it.elements.addAll(elements)
        it.closed = closed
        elements.clear()
        next = it
    }

    companion object {
        @JvmField
        val CLOSED = Symbol("REMOVE_FROZEN")
    }
}

/** A slot of a pool of kind F: taken by tryAllocate, given back by free, which returns the continuations to resume. */
abstract class PoolItem<F> {
    abstract fun tryAllocate(pool: ObjectPool2<*>): Boolean

    abstract fun free(pool: ObjectPool2<*>): Array<Continuation<Unit>?>
}

/** Dispatches blocks to [handler]'s thread. */
class HandlerWrapper(private val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

open class ThreadContext

class ThreadBoundContext(val thread: Thread) : ThreadContext()

/** The shared flow and the flow collector as MutableValueSource names them, without type arguments. */
interface SharedSource

interface ValueCollector
