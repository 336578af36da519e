/* Stand-in for the measurement script engine's holder of the event that rules run on. */
package unnamed;

public final class EventHolder {
    public Object event;

    public EventHolder(EventData event) {
        this.event = event;
    }
}
