/* Stand-in for the measurement's implementation of the flag set TimerValue, which SharedTimerProvider holds. */
package unnamed;

public final class TimerSource implements TimerValue {
}
