/*
 * Stand-ins for the parts of AndroidX window and kotlinx.coroutines that `WindowLayoutCollector` (window's layout
 * info flow, its coroutine expanded by hand) names: the tracker and its backend, the callback's channel, the
 * consumer that feeds it, the direct executor, and the channel's iterator and a flow's emit called with their
 * continuation.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias OverflowPolicy = BufferOverflow

/** Window's backend: a consumer registered for an activity's layout updates, run on an executor. */
interface WindowBackend {
    fun register(activity: Activity, executor: Executor, callback: ValueConsumer<*>)

    fun unregister(callback: ValueConsumer<*>)
}

/** Window's info tracker: the layout updates of its backend. */
class WindowTracker(@JvmField val backend: WindowBackend)

/** A channel of the given capacity, dropping as its overflow policy says. */
class ChannelBuffer<E>(capacity: Int, overflow: OverflowPolicy, onUndeliveredElement: ((E) -> Unit)?) :
    Channel<E> by Channel(capacity, overflow, onUndeliveredElement)

/** The callback that a flow hands its backend: each value is offered to the channel (kind 1). */
class ChannelConsumer(private val kind: Int, private val channel: Channel<Any?>) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 1) channel.trySend(value)
    }
}

/** Runs each task at once, on the calling thread. */
class CallbackExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

/** A channel's iterator whose `hasNext` is given its continuation: the answer, or the suspended mark. */
interface SuspendIterator<T> {
    fun hasNext(continuation: Continuation<*>): Any?

    fun next(): T
}

object ChannelCore {
    class ElementIterator<E>(channel: Channel<E>) : SuspendIterator<E> {
        private val iterator: ChannelIterator<E> = channel.iterator()

        @Suppress("UNCHECKED_CAST")
        override fun hasNext(continuation: Continuation<*>): Any? =
            (suspend { iterator.hasNext() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Boolean>)

        override fun next(): E = iterator.next()
    }
}

/** A flow collector's emit given its continuation: done, or the suspended mark. */
@Suppress("UNCHECKED_CAST")
fun <T> FlowCollector<T>.emit(value: T, continuation: Continuation<*>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
