/*
 * Timing contract: a start call, and a Joda Duration read back through getDuration.
 */
package unnamed;

import org.joda.time.Duration;

public interface Stopwatch {
  void start();
  Duration getDuration();
}
