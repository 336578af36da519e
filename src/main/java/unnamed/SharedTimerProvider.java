/*
 * Singleton supplier that wraps an InstanceSupplier over a TimerSource with SupplierUtils.memoize
 * and casts each result to TimerValue.
 */
package unnamed;

public final class SharedTimerProvider implements ValueSupplier {
	public static final SharedTimerProvider INSTANCE = new SharedTimerProvider();

	public final ValueSupplier delegate;

	public SharedTimerProvider() {
		TimerSource delegate = new TimerSource();
		InstanceSupplier delegate1 = new InstanceSupplier(delegate);
		this.delegate = SupplierUtils.memoize(delegate1);
	}

	@Override
	public final Object get() {
		Object o = delegate.get();
		return (TimerValue)o;
	}
}
