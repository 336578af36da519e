/* Stand-in for Play asset delivery's session state helper that AssetPackState.i is handed; the copies only hand it on. */
package unnamed;

public final class SessionStateHelper {
}
