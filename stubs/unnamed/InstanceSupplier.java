/* Stand-in for the measurement's supplier of a given instance (as Guava's Suppliers.ofInstance). */
package unnamed;

public final class InstanceSupplier implements ValueSupplier {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
