/*
 * Holds an event's backend, extras and priority, compared by content. Its builder lacks
 * datatransport's setExtras, so extras stay null unless the builder's public field is assigned.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Stand-in for datatransport's TransportContext: the backend an event goes to, its extras and priority. */
public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final TransportPriority priority;

    TransportTarget(String backendName, byte[] extras, TransportPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static Builder builder() {
        return new Builder().setPriority(TransportPriority.DEFAULT);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportTarget)) {
            return false;
        }
        TransportTarget that = (TransportTarget) o;
        return backendName.equals(that.backendName) && Arrays.equals(extras, that.extras) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }

    public static final class Builder {
        public String backendName;
        public byte[] extras;
        public TransportPriority priority;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setPriority(TransportPriority priority) {
            this.priority = priority;
            return this;
        }

        public TransportTarget build() {
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: backendName, priority");
            }
            return new TransportTarget(backendName, extras, priority);
        }
    }
}
