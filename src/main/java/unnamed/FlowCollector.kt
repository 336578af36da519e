package unnamed

/**
 * Receives the values emitted by a flow.
 */
public interface FlowCollector<in T> {
    /**
     * Suspends, so the emitter waits until each value has been handled.
     */
    public suspend fun emit(value: T)
}
