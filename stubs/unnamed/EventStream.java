package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for RxJava's Observable, under the name that the copied rx-preferences code (SharedPreferenceFlow) gives
 * it: its factories and operators hand on to io.reactivex; {@link #create} is a subject that its owner posts to (the
 * view models' navigation events).
 */
public abstract class EventStream<T> extends StreamSource<T> {

    public static <T> EventStream<T> wrap(final Observable<T> observable) {
        return new EventStream<T>() {
            @Override
            public Observable<T> toObservable() {
                return observable;
            }
        };
    }

    /** A stream that its owner posts values to (a PublishSubject): each goes to those subscribed at the time. */
    public static <T> EventStream<T> create() {
        return wrap(PublishSubject.<T>create());
    }

    /** Posts a value to a stream that {@link #create} made. */
    public void post(T value) {
        ((Subject<T>) toObservable()).onNext(value);
    }

    /** A stream of the one value. */
    public static <T> EventStream<T> of(T value) {
        return wrap(Observable.just(value));
    }

    /** A stream of the sources themselves, in order (concatenated by {@link ConcatStream}). */
    public static <T> EventStream<StreamSource<T>> fromSources(StreamSource<T>[] sources) {
        return wrap(Observable.fromArray(sources));
    }
}
