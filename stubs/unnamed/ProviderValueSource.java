/* Stand-in for the measurement's implementation of the flag set ProviderValue, which SingletonSupplier holds. */
package unnamed;

public final class ProviderValueSource implements ProviderValue {
}
