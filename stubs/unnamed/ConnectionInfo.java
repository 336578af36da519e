/* Stand-in for the datatransport CCT backend's network connection info of a log event; the copies only pass it on and compare it. */
package unnamed;

public final class ConnectionInfo {
}
