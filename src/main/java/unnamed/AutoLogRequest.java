/*
 * Immutable log request that holds a request's timestamps, client info, log source, events and QoS
 * tier, and exposes them through LogRequest's getters. Equality and hashing use all seven fields,
 * so two requests with equal values match even when their classes differ.
 */
package unnamed;

import java.util.List;

public final class AutoLogRequest extends LogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    public AutoLogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public final ClientInfo getClientInfo() {
        return clientInfo;
    }

    @Override
    public final List<LogEvent> getLogEvents() {
        return logEvents;
    }

    @Override
    public final Integer getLogSource() {
        return logSource;
    }

    @Override
    public final String getLogSourceName() {
        return logSourceName;
    }

    @Override
    public final QosTier getQosTier() {
        return qosTier;
    }

    /**
     * Compares against any LogRequest through its getters, not only another AutoLogRequest. A null
     * field matches only a null from the other side.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogRequest) {
            LogRequest other = (LogRequest) o;
            return requestTimeMs == other.getRequestTimeMs()
                    && requestUptimeMs == other.getRequestUptimeMs()
                    && (clientInfo == null ? other.getClientInfo() == null : clientInfo.equals(other.getClientInfo()))
                    && (logSource == null ? other.getLogSource() == null : logSource.equals(other.getLogSource()))
                    && (logSourceName == null ? other.getLogSourceName() == null : logSourceName.equals(other.getLogSourceName()))
                    && (logEvents == null ? other.getLogEvents() == null : logEvents.equals(other.getLogEvents()))
                    && (qosTier == null ? other.getQosTier() == null : qosTier.equals(other.getQosTier()));
        }
        return false;
    }

    @Override
    public final long getRequestTimeMs() {
        return requestTimeMs;
    }

    @Override
    public final long getRequestUptimeMs() {
        return requestUptimeMs;
    }

    @Override
    public final int hashCode() {
        // Each long is folded by XOR of its high and low 32 bits, so 0x100000001 folds to 0. Each
        // step XORs in a field hash and multiplies by 1000003, with int overflow allowed.
        int h = ((int) (requestTimeMs ^ (requestTimeMs >>> 32)) ^ 1000003) * 1000003;
        h = (h ^ (int) ((requestUptimeMs >>> 32) ^ requestUptimeMs)) * 1000003;
        // Null reference fields add 0, which keeps this consistent with equals treating two nulls
        // as equal.
        h = (h ^ (clientInfo == null ? 0 : clientInfo.hashCode())) * 1000003;
        h = (h ^ (logSource == null ? 0 : logSource.hashCode())) * 1000003;
        h = (h ^ (logSourceName == null ? 0 : logSourceName.hashCode())) * 1000003;
        h = (h ^ (logEvents == null ? 0 : logEvents.hashCode())) * 1000003;
        return h ^ (qosTier != null ? qosTier.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + requestTimeMs + ", requestUptimeMs=" + requestUptimeMs
                + ", clientInfo=" + clientInfo + ", logSource=" + logSource + ", logSourceName=" + logSourceName
                + ", logEvents=" + logEvents + ", qosTier=" + qosTier + "}";
    }

    public AutoLogRequest() {
        throw null;
    }

}
