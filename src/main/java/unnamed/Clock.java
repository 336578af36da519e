/*
 * Gives the current wall-clock time as a new Date on each call.
 */
package unnamed;

import java.util.Date;

/**
 * The app's clock.
 */
public final class Clock {
    private Clock() {
    }

    public static Date now() {
        return new Date();
    }
}
