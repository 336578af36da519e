package unnamed;

import io.reactivex.Observable;

/** Stand-in for RxJava's map operator (see {@link EventStream}): each value through the mapper. */
public final class MappedStream<T> extends EventStream<T> {
    public final EventStream<?> source;
    public final ValueMapper mapper;

    public MappedStream(EventStream<?> source, ValueMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<T> toObservable() {
        return source.toObservable().map(value -> (T) mapper.applyValue(value));
    }
}
