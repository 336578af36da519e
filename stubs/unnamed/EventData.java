/* Stand-in for the measurement script engine's event that rules may change: its name, time and parameters. */
package unnamed;

import java.util.HashMap;

public final class EventData implements Cloneable {
    public String name;
    public long timestamp;
    public HashMap<String, Object> params = new HashMap<>();

    public EventData(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public EventData clone() {
        EventData copy = new EventData(name, timestamp);
        copy.params = new HashMap<>(params);
        return copy;
    }
}
