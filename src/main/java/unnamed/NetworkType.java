/*
 * Six network conditions, from none required to temporarily unmetered, with ordinals in
 * declaration order.
 */
package unnamed;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED,
}
