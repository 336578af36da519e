/*
 * Stateless shared supplier: each get fetches the controller from the registry anew and returns
 * whether it is stopped, boxed as an Object.
 */
package unnamed;

public final class CachedClientSupplier implements ValueSupplier {
    public static final CachedClientSupplier INSTANCE = new CachedClientSupplier();

    @Override
    public final Object get() {
        return ((PlaybackController) ControllerRegistry.INSTANCE.controllerSupplier.get()).isStopped();
    }
}
