/*
 * AutoValue-generated value that pairs a millisecond timestamp with an int sequence number.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SequencedTimestamp {

  public abstract long timestampMillis();

  public abstract int sequenceNumber();
}
