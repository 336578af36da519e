/*
 * Holds one analytics event as a name, a timestamp and a parameter map, and equals, hashCode and
 * toString all read those three fields. The constructor copies the parameters into a map the event
 * owns, and clone builds its copy the same way, so events never share a map with each other or
 * with the caller.
 */
package unnamed;

import java.util.HashMap;

public final class AnalyticsEvent {
    public String name;
    public final long timestamp;
    public final HashMap<String, Object> params;

    /**
     * A null params argument leaves the event with an empty map.
     */
    public AnalyticsEvent(String name, long timestamp, HashMap<String, Object> params) {
        this.params = new HashMap<String, Object>();
        this.name = name;
        this.timestamp = timestamp;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public AnalyticsEvent clone() {
        return new AnalyticsEvent(this.name, this.timestamp, new HashMap<String, Object>(this.params));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AnalyticsEvent) {
            AnalyticsEvent event = (AnalyticsEvent) o;
            // name is dereferenced here, so it must be non-null for equals and hashCode to work.
            return this.timestamp == event.timestamp && this.name.equals(event.name) && this.params.equals(event.params);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.params.hashCode() + ((this.name.hashCode() * 31 + ((int) (this.timestamp ^ (this.timestamp >>> 32)))) * 31);
    }

    @Override
    public String toString() {
        return "Event{name='" + this.name + "', timestamp=" + this.timestamp + ", params=" + this.params.toString() + "}";
    }

}
