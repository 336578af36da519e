/*
 * Immutable value object for one log event: wall-clock and uptime timestamps, an optional event
 * code, a source extension as raw bytes and as a JSON string, a timezone offset and optional
 * connection info. equals and hashCode cover all seven fields and compare the byte array by
 * content. They treat a null eventCode, JSON string or connection info as equal only to null.
 * Builder holds the same fields in boxed form.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends AbstractLogEvent {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * The constructor stores the caller's array and getSourceExtension returns it as is, so
     * changes made to that array through either path show up in this event.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public Integer getEventCode() {
        return eventCode;
    }

    @Override
    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public long getEventUptimeMs() {
        return eventUptimeMs;
    }

    @Override
    public ConnectionInfo getNetworkConnectionInfo() {
        return networkConnectionInfo;
    }

    @Override
    public byte[] getSourceExtension() {
        return sourceExtension;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AbstractLogEvent)) {
            return false;
        }
        // Compares against any AbstractLogEvent, reading the other side through its getters, so a
        // different implementation with the same values is equal.
        AbstractLogEvent castedOther = (AbstractLogEvent) other;
        if (eventTimeMs == castedOther.getEventTimeMs()) {
            Integer num = eventCode;
            // For another LogEvent the array field is read directly rather than through
            // getSourceExtension. Arrays.equals then compares content and treats two null arrays
            // as equal.
            if ((num == null ? castedOther.getEventCode() == null : num.equals(castedOther.getEventCode())) && eventUptimeMs == castedOther.getEventUptimeMs() && Arrays.equals(sourceExtension, castedOther instanceof LogEvent ? ((LogEvent) castedOther).sourceExtension : castedOther.getSourceExtension())) {
                String str = sourceExtensionJsonProto3;
                if ((str == null ? castedOther.getSourceExtensionJsonProto3() == null : str.equals(castedOther.getSourceExtensionJsonProto3())) && timezoneOffsetSeconds == castedOther.getTimezoneOffsetSeconds()) {
                    ConnectionInfo connectionInfo = networkConnectionInfo;
                    if (connectionInfo == null ? castedOther.getNetworkConnectionInfo() == null : connectionInfo.equals(castedOther.getNetworkConnectionInfo())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getSourceExtensionJsonProto3() {
        return sourceExtensionJsonProto3;
    }

    @Override
    public long getTimezoneOffsetSeconds() {
        return timezoneOffsetSeconds;
    }

    @Override
    public int hashCode() {
        final long eventTimeMs = this.eventTimeMs;
        Integer num = eventCode;
        final int i;
        // Folds the 64-bit time into 32 bits as Long.hashCode does: for 2^32 + 5, the high word 1
        // is XORed into the low word 5, giving 4.
        i = (int) (eventTimeMs ^ (eventTimeMs >>> 32));
        // Each field is mixed in by XOR, then multiplied by 1000003, in the same order as equals
        // checks them. Null fields contribute 0.
        int hashCode = (((i ^ 1000003) * 1000003) ^ (num == null ? 0 : num.hashCode())) * 1000003;
        final long j = this.eventUptimeMs;
        // Arrays.hashCode hashes content, which matches the content comparison in equals.
        int hashCode2 = (((hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String str = sourceExtensionJsonProto3;
        final int j2;
        int hashCode3 = (hashCode2 ^ (str == null ? 0 : str.hashCode())) * 1000003;
        final long k = this.timezoneOffsetSeconds;
        j2 = (int) (k ^ (k >>> 32));
        int i2 = (hashCode3 ^ j2) * 1000003;
        ConnectionInfo connectionInfo = networkConnectionInfo;
        return i2 ^ (connectionInfo == null ? 0 : connectionInfo.hashCode());
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes, not the array's identity.
        return "LogEvent{eventTimeMs=" + eventTimeMs + ", eventCode=" + eventCode + ", eventUptimeMs=" + eventUptimeMs + ", sourceExtension=" + Arrays.toString(sourceExtension) + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds + ", networkConnectionInfo=" + networkConnectionInfo + "}";
    }

    /**
     * Every field is a reference type and starts as null until assigned, so an unset value can be
     * told apart from zero.
     */
    public static final class Builder extends AbstractLogEvent.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public ConnectionInfo networkConnectionInfo;
    }
}
