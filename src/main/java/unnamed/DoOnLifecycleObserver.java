package unnamed;

/**
 * Wraps a downstream observer. It runs onSubscribe when subscribed and onDispose when disposed.
 * Once upstream is DISPOSED, later terminal events are no longer forwarded downstream.
 */
public final class DoOnLifecycleObserver<T> implements EventObserver<T>, DisposableResource {
    public final EventObserver<? super T> downstream;
    public final ActionCallback onDispose;
    public final ValueConsumer<? super DisposableResource> onSubscribe;
    public DisposableResource upstream;

    /**
     * The upstream field stays null until onSubscribe runs.
     */
    public DoOnLifecycleObserver(EventObserver<? super T> downstream, ValueConsumer<? super DisposableResource> onSubscribe, ActionCallback onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override // unnamed.DisposableResource
    public final void dispose() {
        // Upstream is marked DISPOSED before onDispose runs, so a repeated dispose does nothing.
        // If onDispose throws, the error goes to GlobalErrorHandler and the upstream is still
        // disposed.
        DisposableResource current = this.upstream;
        DisposalHelper disposed = DisposalHelper.DISPOSED;
        if (current != disposed) {
            this.upstream = disposed;
            try {
                this.onDispose.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                GlobalErrorHandler.handle(e);
            }
            current.dispose();
        }
    }

    @Override // unnamed.DisposableResource
    public final boolean isDisposed() {
        // Call this only after onSubscribe. Before that, upstream is null and this call throws.
        return this.upstream.isDisposed();
    }

    @Override // unnamed.EventObserver
    public final void onSubscribe(DisposableResource resource) {
        try {
            this.onSubscribe.accept(resource);
        } catch (Throwable e) {
            // The failed resource is disposed and marked DISPOSED, so later events are dropped.
            // Downstream still gets onSubscribe before onError.
            FatalErrors.throwIfFatal(e);
            resource.dispose();
            this.upstream = DisposalHelper.DISPOSED;
            EventObserver<? super T> observer = this.downstream;
            observer.onSubscribe(EmptyResource.INSTANCE);
            observer.onError(e);
            return;
        }
        if (DisposalHelper.validate(this.upstream, resource)) {
            this.upstream = resource;
            // Downstream receives this wrapper rather than the resource, so its dispose calls go
            // through onDispose.
            this.downstream.onSubscribe(this);
        }
    }

    @Override // unnamed.EventObserver
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override // unnamed.EventObserver
    public final void onError(Throwable e) {
        DisposableResource current = this.upstream;
        DisposalHelper disposed = DisposalHelper.DISPOSED;
        // After termination or disposal the error goes to the global handler, so downstream sees
        // at most one terminal event.
        if (current == disposed) {
            GlobalErrorHandler.handle(e);
        } else {
            this.upstream = disposed;
            this.downstream.onError(e);
        }
    }

    @Override // unnamed.EventObserver
    public final void onComplete() {
        DisposableResource current = this.upstream;
        DisposalHelper disposed = DisposalHelper.DISPOSED;
        // A completion after termination or disposal is silently dropped. onDispose does not run
        // on this path.
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onComplete();
        }
    }
}
