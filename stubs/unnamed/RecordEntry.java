package unnamed;

/** Stand-in for the entry type of a database record that `CountAndTimestamp` extends (it declares no members). */
public interface RecordEntry {
}
