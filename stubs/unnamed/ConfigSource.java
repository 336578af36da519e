/* Stand-in for Play asset delivery's source of its settings, as the local testing directory's. */
package unnamed;

public final class ConfigSource {
}
