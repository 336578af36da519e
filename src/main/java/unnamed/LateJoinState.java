package unnamed;

/**
 * The serial of a sensor that activation joined after it had been started elsewhere, if any.
 */
public final class LateJoinState {
    public String serial;
}
