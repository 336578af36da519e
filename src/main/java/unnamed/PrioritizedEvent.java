/*
 * Wraps a non-null payload as an event whose code is always null and whose priority is always
 * HIGHEST. equals compares against any EventBase through its getters, and hashCode mixes the same
 * three values, treating the null code as 0.
 */
package unnamed;

public final class PrioritizedEvent<T> extends EventBase<T> {
    public final Integer code = null;
    public final T payload;
    public final TransportPriority priority;

    /**
     * The payload is cast to T without a check, and a null payload is rejected with
     * NullPointerException.
     */
    public PrioritizedEvent(EventPayload payload) {
        TransportPriority defaultPriority = TransportPriority.HIGHEST;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = (T) payload;
        this.priority = defaultPriority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public TransportPriority getPriority() {
        return priority;
    }
    @Override public String toString() {
        return "Event{"
                + "code="
                + code
                + ", payload="
                + payload
                + ", priority="
                + priority
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventBase) {
            EventBase that = (EventBase) o;
            // payload.equals is called directly here; the constructor's null check keeps that call
            // valid.
            return (this.code == null ?
                    that.getCode() == null : this.code.equals(that.getCode()))
                    && this.payload.equals(that.getPayload())
                    && this.priority.equals(that.getPriority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= payload.hashCode();
        h$ *= 1000003;
        h$ ^= priority.hashCode();
        return h$;
    }
}
