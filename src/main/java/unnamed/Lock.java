/*
 * Provides one shared object for code to synchronize on.
 */
package unnamed;

public final class Lock {
    public static final Object LOCK = new Object();
}
