package unnamed;

import io.reactivex.Observable;

/**
 * Stand-in for RxJava's concatMap operator (see {@link EventStream}): each value is mapped to a source, and the
 * sources' values follow one another. The failure mode says when an error ends the stream; prefetch how many values
 * are asked ahead.
 */
public final class ConcatStream extends EventStream<Object> {
    public final EventStream<?> source;
    public final ValueMapper mapper;
    public final FailureMode failureMode;
    public final int prefetch;

    public ConcatStream(EventStream<?> source, ValueMapper mapper, FailureMode failureMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.failureMode = failureMode;
        this.prefetch = prefetch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> toObservable() {
        Observable<Object> values = (Observable<Object>) source.toObservable();
        io.reactivex.functions.Function<Object, Observable<Object>> next =
                value -> ((StreamSource<Object>) mapper.applyValue(value)).toObservable();
        return failureMode == FailureMode.IMMEDIATE ? values.concatMap(next, prefetch) : values.concatMapDelayError(next, prefetch, failureMode == FailureMode.END);
    }
}
