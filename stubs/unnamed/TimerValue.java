/* Stand-in for one of the measurement's flag sets, the one that SharedTimerProvider holds; the copies read none of its flags. */
package unnamed;

public interface TimerValue {
}
