/* Stand-in for datatransport's event priority. */
package unnamed;

public enum TransportPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
