/*
 * AutoValue value types grouping settings into session, device and network parts. Each part is
 * read only through abstract getters. AutoValue generates subclasses whose equals and hashCode
 * compare every getter, so configs with equal parts are equal.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProcessConfig {

    @AutoValue
    public abstract static class Device {
        public abstract int getWidth();

        public abstract int getHeight();

        public abstract long getDuration();

        public abstract boolean isEnabled();

        public abstract String getName();

        public abstract String getLabel();

        public abstract String getPath();

        public abstract int getRetryCount();

        public abstract long getTimestamp();
    }

    @AutoValue
    public abstract static class Network {
        public abstract boolean isActive();

        public abstract String getId();

        public abstract String getToken();
    }

    @AutoValue
    public abstract static class Session {
        public abstract String getHost();

        public abstract int getPort();

        /**
         * SessionKey is the only leaf value that is neither a primitive nor a String.
         */
        public abstract SessionKey getKey();

        public abstract String getRegion();

        public abstract String getScheme();

        public abstract String getUrl();
    }

    public abstract Session getSession();

    public abstract Device getDevice();

    public abstract Network getNetwork();
}
