/* Stand-in for Play asset delivery's pack metadata reader that AssetPackState.i is handed; the copies only hand it on. */
package unnamed;

public final class PackMetadataReader {
}
