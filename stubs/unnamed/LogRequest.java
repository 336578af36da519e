/* Stand-in for the datatransport CCT backend's log request: times, the client, the log source and its events. */
package unnamed;

import java.util.List;

public abstract class LogRequest {
    public abstract long getRequestTimeMs();

    public abstract long getRequestUptimeMs();

    public abstract ClientInfo getClientInfo();

    public abstract Integer getLogSource();

    public abstract String getLogSourceName();

    public abstract List<LogEvent> getLogEvents();

    public abstract QosTier getQosTier();
}
