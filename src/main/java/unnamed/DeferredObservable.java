package unnamed;

import java.util.Objects;

public final class DeferredObservable<T> extends BaseObservable<T> {

  public final CheckedSupplier<? extends SubscribableSource<? extends T>> supplier;

  public DeferredObservable(SourceSupplier observableSupplier) {
    supplier = observableSupplier;
  }

  @Override
  public final void subscribeActual(DownstreamObserver<? super T> observer) {
      SubscribableSource<? extends T> source ;

      try {
          source = supplier.get();
          Objects.requireNonNull(source, "The supplier returned a null ObservableSource");
      } catch (Throwable t) {
          FatalErrors.rethrowIfFatal(t);
          observer.onSubscribe(NoopDisposable.INSTANCE);
          observer.onError(t);
          return;
      }
      source.subscribe(observer);
  }
}
