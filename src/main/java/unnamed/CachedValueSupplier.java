/*
 * Provides one shared value: get delegates to a supplier that SupplierUtils.memoize builds around
 * an InstanceSupplier holding a new SuppliedValueImpl. The static instance is created when the
 * class loads.
 */
package unnamed;

public final class CachedValueSupplier implements ValueSupplier {
	
	public final ValueSupplier supplier;
	
	public static final CachedValueSupplier instance;
	
	public CachedValueSupplier() {
		SuppliedValueImpl value = new SuppliedValueImpl();
		InstanceSupplier holder = new InstanceSupplier(value);
		this.supplier = SupplierUtils.memoize(holder);
	}
	
	@Override
	public final Object get() {
		return (SuppliedValue) supplier.get();
	}
	static {
		instance = new CachedValueSupplier();
	}
}
