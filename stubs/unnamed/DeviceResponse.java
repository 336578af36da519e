/* Stand-in for a request or answer type of the binder interface ServiceInterface; its copy only passes it on. */
package unnamed;

public final class DeviceResponse {
}
