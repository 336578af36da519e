/* Stand-in for the datatransport CCT backend's log event: its times, code, source extension and network. */
package unnamed;

public abstract class AbstractLogEvent {
    public abstract long getEventTimeMs();

    public abstract Integer getEventCode();

    public abstract long getEventUptimeMs();

    public abstract byte[] getSourceExtension();

    public abstract String getSourceExtensionJsonProto3();

    public abstract long getTimezoneOffsetSeconds();

    public abstract ConnectionInfo getNetworkConnectionInfo();

    public abstract static class Builder {
    }
}
