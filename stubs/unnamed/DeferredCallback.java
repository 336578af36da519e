/* Stand-in for the crash reporter's handler of its deferred native component: kind 1 makes the component that comes
   the delegate of its DeferredEventSink. */
package unnamed;

public final class DeferredCallback implements Deferred.Handler {
    public final int kind;
    public final Object owner;

    public DeferredCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handle(DependencyProvider provider) {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown handler kind " + kind);
        }
        ((DeferredEventSink) owner).delegate.set((NativeCrashComponent) provider.get());
    }
}
