/*
 * Immutable record that adds a timestamp, a label and a priority to BaseRecord. The first two
 * constructor arguments are passed on to BaseRecord.
 */
package unnamed;

public final class TimedEntry extends BaseRecord {

    public final long timestamp;

    public final String label;

    public final int priority;

    public TimedEntry(int rangeNumber, String albumString, int priority, long timestamp, String label) {
        super(rangeNumber, albumString);
        this.priority = priority;
        this.timestamp = timestamp;
        this.label = label;
    }
}
