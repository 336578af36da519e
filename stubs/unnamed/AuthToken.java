/* Stand-in for the Firebase installations service's auth token; the copies only pass it on and compare it. */
package unnamed;

public final class AuthToken {
}
