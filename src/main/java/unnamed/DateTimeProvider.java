package unnamed;

import org.joda.time.DateTime;

/**
 * A record that happened at a local date and time.
 */
public interface DateTimeProvider {
    DateTime getDateTime();
}
