/*
 * One shared instance whose get returns what a memoize-wrapped supplier of ProviderValue gives,
 * cast to ProviderValue.
 */
package unnamed;

/**
 * Singleton supplier of {@link ProviderValue}.
 */
public final class SingletonSupplier implements ValueSupplier {
  public static final SingletonSupplier instance = new SingletonSupplier();

  public final ValueSupplier delegate = SupplierUtils.memoize(new InstanceSupplier(new ProviderValueSource()));

  public SingletonSupplier() { }

  @Override
  public final Object get() {
    return (ProviderValue) delegate.get();
  }
}
