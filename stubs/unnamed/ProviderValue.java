/* Stand-in for one of the measurement's flag sets, the one that SingletonSupplier holds; the copies read none of its flags. */
package unnamed;

public interface ProviderValue {
}
