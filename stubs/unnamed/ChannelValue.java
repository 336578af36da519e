/* Stand-in for the value of one channel that ValueSource2, a copy of a small library part, supplies; no file reads
   it. */
package unnamed;

public interface ChannelValue {
}
