/* Stand-in for Play asset delivery's storage of the app's asset packs, which its extraction service is given. */
package unnamed;

public final class PackStorage {
}
