package unnamed;

/**
 * The database module's utility service, which nothing in the app reads yet.
 */
public final class UtilityService {
}
