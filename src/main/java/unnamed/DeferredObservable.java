/*
 * Observable that waits until subscription to build its source. Each subscribe calls the supplier
 * again and passes the observer on to the source it returns.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import java.util.concurrent.Callable;

import java.util.Objects;

public final class DeferredObservable<T> extends Observable<T> {

  public final Callable<? extends ObservableSource<? extends T>> supplier;

  public DeferredObservable(Callable<? extends ObservableSource<? extends T>> observableSupplier) {
    supplier = observableSupplier;
  }

  @Override
  public final void subscribeActual(Observer<? super T> observer) {
      ObservableSource<? extends T> source ;

      // A supplier exception and a null result both reach the observer as onError, after an empty
      // onSubscribe, so the subscribe signal still comes first; throwIfFatal rethrows fatal errors
      // instead.
      try {
          source = supplier.call();
          Objects.requireNonNull(source, "The supplier returned a null ObservableSource");
      } catch (Throwable t) {
          Exceptions.throwIfFatal(t);
          observer.onSubscribe(EmptyDisposable.INSTANCE);
          observer.onError(t);
          return;
      }
      source.subscribe(observer);
  }
}
