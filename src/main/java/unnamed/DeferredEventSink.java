/*
 * Queries read the delegate from the atomic reference on each call, so every call sees whichever
 * component has been stored so far. Event logging bypasses that reference and instead passes a
 * PendingEvent to the deferred holder's whenAvailable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards to a NativeCrashComponent that becomes available later. Until the delegate is set, the queries
 * answer with defaults.
 */
public final class DeferredEventSink implements NativeCrashComponent {
	public static final NoOpLogger noOpLogger = new NoOpLogger();

	/**
	 * Null until a delegate is stored; every query checks for null first.
	 */
	public final AtomicReference<NativeCrashComponent> delegate = new AtomicReference<>(null);
	public final Deferred<NativeCrashComponent> delegateRef;

	public DeferredEventSink(Deferred<NativeCrashComponent> ref) {
		delegateRef = ref;
		// The callback is handed this sink; the cast below requires the Deferred to be a
		// DeferredHolder.
		DeferredCallback delegateListen = new DeferredCallback(1,this);
		((DeferredHolder)ref).whenAvailable(delegateListen);
	}

	public static final class NoOpLogger implements EventLogger {

	}

	@Override
	public final EventLogger getLogger(String str) {
		NativeCrashComponent logger = delegate.get();
		// Without a delegate, callers get the shared no-op logger rather than null.
		return logger == null ? noOpLogger : logger.getLogger(str);
	}

	@Override
	public final boolean isEnabled() {
		NativeCrashComponent logger = delegate.get();
		// Reports false until a delegate exists.
		return logger != null && logger.isEnabled();
	}

	@Override
	public final boolean hasFeature(String str) {
		NativeCrashComponent logger = delegate.get();
		return logger != null && logger.hasFeature(str);
	}

	@Override
	public final void logEvent(String message, String featureFlag, long timestamp, EventPayload obj) {
		Deferred<NativeCrashComponent> ref = delegateRef;
		// The message, flag, timestamp and payload are captured at call time, so the recorded
		// timestamp is the caller's.
		PendingEvent pendingEvent = new PendingEvent(message, featureFlag, timestamp, obj);
		((DeferredHolder)ref).whenAvailable(pendingEvent);
	}
}
