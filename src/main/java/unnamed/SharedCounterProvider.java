/*
 * Singleton supplier that wraps an InstanceSupplier over a CounterSource with
 * SupplierUtils.memoize and casts each result to CounterValue.
 */
package unnamed;

public final class SharedCounterProvider implements ValueSupplier {
	public static final SharedCounterProvider INSTANCE = new SharedCounterProvider();
	public final ValueSupplier delegate;
	public SharedCounterProvider() {
		CounterSource source = new CounterSource();
		InstanceSupplier delegate = new InstanceSupplier(source);
		this.delegate = SupplierUtils.memoize(delegate);
	}

	@Override
	public final Object get() {
		return (CounterValue)this.delegate.get();
	}
}
