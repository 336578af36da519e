/* Stand-in for the datatransport CCT backend's client info of a log request; the copies only pass it on and compare it. */
package unnamed;

public final class ClientInfo {
}
