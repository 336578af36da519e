/* Stand-in for Play asset delivery's store of the packs' states, which its extraction service is given. */
package unnamed;

public final class PackStateStore {
}
