package unnamed;

/**
 * What the alarm engine ({@link AlarmController}) runs against: the glucose alarm controller, whose settings,
 * stored times and timers it reads and sets.
 */
public interface AlarmHost {
}
