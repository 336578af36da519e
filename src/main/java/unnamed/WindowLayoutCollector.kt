/*
 * Streams window layout updates for an activity into a flow. It registers a consumer with
 * tracker.backend that writes into a ChannelBuffer, then repeatedly takes elements from the
 * channel and emits them to the downstream collector. In this suspend state machine, label 1 means
 * suspended in hasNext and label 2 means suspended in emit. The fields savedState, callback and
 * iterator carry the collector, consumer and iterator across those suspensions. Every exit, normal
 * or by exception, unregisters the consumer.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation

class WindowLayoutCollector(private val tracker: WindowTracker, private val activity: Activity, continuation: Continuation<WindowLayoutCollector?>?) : CoroutineLambda(2,
        continuation
    ), SuspendFunction2<FlowCollector<*>?, Continuation<*>?, Any?> {
    var label = 0;
    /**
     * Holds the flow collector. create stores it here before the first run, and label 0 reads it
     * back.
     */
    var savedState: Any? = null;
    var callback: ValueConsumer<*>? = null;
    var iterator: SuspendIterator<*>? = null;
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val collector: FlowCollector<Any?>
        val consumer: ValueConsumer<*>
        val iterator: SuspendIterator<*>
        when (label) {
            0 -> {
                KotlinSupport.throwOnFailure(result)
                collector = savedState as FlowCollector<Any?>
                val channel = ChannelBuffer<Any?>(10, OverflowPolicy.DROP_OLDEST, null)
                consumer = ChannelConsumer(1, channel)
                // Layout updates are pushed into the channel until collection ends
                tracker.backend.register(activity, CallbackExecutor(), consumer)
                iterator = try {
                    ChannelCore.ElementIterator(channel)
                } catch (e: Throwable) {
                    // Registration has already happened, so a failure here has to undo it before
                    // rethrowing.
                    tracker.backend.unregister(consumer)
                    throw e
                }
            }
            1, 2 -> {
                iterator = this.iterator as SuspendIterator<*>
                consumer = callback as ValueConsumer<*>
                collector = savedState as FlowCollector<Any?>
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // On label 1 the resumed result is the answer from hasNext. On label 0 or 2 the loop asks
        // hasNext afresh.
        try {
            var hasNext: Any?
            if (label == 1) {
                KotlinSupport.throwOnFailure(result)
                hasNext = result
            } else {
                if (label == 2) {
                    KotlinSupport.throwOnFailure(result)
                }
                // Locals are copied into fields before every suspension point, because a resume
                // re-enters invokeSuspend with only the fields intact.
                savedState = collector
                callback = consumer
                this.iterator = iterator
                label = 1
                hasNext = iterator.hasNext(this)
                if (hasNext === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            while (hasNext as Boolean) {
                val info = iterator.next()
                savedState = collector
                callback = consumer
                this.iterator = iterator
                // Setting label 2 first makes a resume after emit go straight to a new hasNext
                // call.
                label = 2
                if (collector.emit(info, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
                savedState = collector
                callback = consumer
                this.iterator = iterator
                label = 1
                hasNext = iterator.hasNext(this)
                if (hasNext === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
        } catch (e: Throwable) {
            tracker.backend.unregister(consumer)
            throw e
        }
        // Reached once hasNext returns false, ending collection.
        tracker.backend.unregister(consumer)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?> {
        val collector = WindowLayoutCollector(tracker, activity, completion as Continuation<WindowLayoutCollector?>?)
        collector.savedState = value
        return collector
    }

    override fun invoke(p1: FlowCollector<*>?, p2: Continuation<*>?): Any? {
        return (create(p1, p2) as WindowLayoutCollector).invokeSuspend(Unit)
    }
}
