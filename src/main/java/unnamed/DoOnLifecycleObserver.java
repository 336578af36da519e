/*
 * Sits between an upstream source and a downstream Observer, running a callback when the
 * subscription arrives and an action when it is disposed, and passing items and terminal signals
 * through. The upstream field doubles as the termination flag: once it holds DISPOSED, later
 * dispose, onError and onComplete calls take their no-op or plugin path.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class DoOnLifecycleObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public final Action onDispose;
    public final ValueConsumer<? super Disposable> onSubscribe;
    public Disposable upstream;

    public DoOnLifecycleObserver(Observer<? super T> downstream, ValueConsumer<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        Disposable current = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        // Marking disposed before running onDispose makes a repeated dispose skip the action; a
        // throwing action is reported to RxJavaPlugins and upstream is still disposed.
        if (current != disposed) {
            this.upstream = disposed;
            try {
                this.onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            current.dispose();
        }
    }

    @Override // unnamed.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override // unnamed.Observer
    public final void onSubscribe(Disposable resource) {
        try {
            this.onSubscribe.accept(resource);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            resource.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            Observer<? super T> observer = this.downstream;
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }
        // validate refuses a second subscription when upstream is already set.
        if (DisposableHelper.validate(this.upstream, resource)) {
            this.upstream = resource;
            this.downstream.onSubscribe(this);
        }
    }

    @Override // unnamed.Observer
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override // unnamed.Observer
    public final void onError(Throwable e) {
        Disposable current = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        // An error after termination cannot reach the downstream, so it goes to the global
        // RxJavaPlugins handler instead.
        if (current == disposed) {
            RxJavaPlugins.onError(e);
        } else {
            this.upstream = disposed;
            this.downstream.onError(e);
        }
    }

    @Override // unnamed.Observer
    public final void onComplete() {
        Disposable current = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onComplete();
        }
    }
}
