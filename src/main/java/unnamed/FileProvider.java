package unnamed;

/**
 * The network module's file provider, which nothing in the app reads yet.
 */
public final class FileProvider {
}
