/*
 * Record entry that carries a count and a time in milliseconds.
 */
package unnamed;

public interface CountAndTimestamp extends RecordEntry {

  int getCount();

  long getTimeMillis();
}
