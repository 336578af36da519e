package unnamed;

/**
 * The sound that a sensor scan makes.
 */
public enum ScanSound {
    OS_DEFAULT
}
