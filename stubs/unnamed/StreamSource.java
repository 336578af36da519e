package unnamed;

import io.reactivex.Observable;

/**
 * Stand-in for RxJava's observable source, under the name that the copied rx-preferences code (SharedPreferenceFlow)
 * gives it: a stream of values, handed on to an io.reactivex Observable.
 */
public abstract class StreamSource<T> {
    public abstract Observable<T> toObservable();
}
