/* Stand-in for one of datatransport's client metrics records, for which TypeAdapterRegistry registers an encoder. */
package unnamed;

public final class DetailRecord {
}
