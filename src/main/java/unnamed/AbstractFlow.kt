package unnamed

import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = yg3(collector, coroutineContext)
        try {
            // bh3 is the only implementation; its block runs against the wrapped collector
            (this as bh3<T>).u(safeCollector)
        } finally {
            // Runs even when collection throws or is cancelled, so the wrapper's cleanup always
            // happens.
            safeCollector.r()
        }
    }
}
