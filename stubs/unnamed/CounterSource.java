/* Stand-in for the measurement's implementation of the flag set CounterValue, which SharedCounterProvider holds. */
package unnamed;

public final class CounterSource implements CounterValue {
}
