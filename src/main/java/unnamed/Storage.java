package unnamed;

/**
 * The network module's storage, which nothing in the app reads yet.
 */
public final class Storage {
}
