package unnamed;

/**
 * What set a timer: a high or low glucose reading, or the app itself.
 */
public enum TimerType {
    HIGH_GLUCOSE,
    LOW_GLUCOSE,
    AUTOMATIC
}
