package unnamed;

import io.reactivex.Observable;

/** Stand-in for RxJava's filter operator (see {@link EventStream}): the values that the filter passes. */
public final class FilteredStream<T> extends EventStream<T> {
    public final EventStream<T> source;
    public final StreamFilter<? super T> filter;

    public FilteredStream(EventStream<T> source, StreamFilter<? super T> filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public Observable<T> toObservable() {
        return source.toObservable().filter(filter::test);
    }
}
