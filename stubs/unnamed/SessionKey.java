/* Stand-in for the key type of ProcessConfig's session; the copies only pass it on and compare it. */
package unnamed;

public final class SessionKey {
}
