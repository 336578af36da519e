package unnamed;

import org.joda.time.DateTime;

/**
 * Kind 2 gives the time now, at each call; kinds 0 and 1, rows of the settings list, wait for the settings screens.
 */
public final class DateProvider implements DependencyProvider {
    public final int kind;
    public final Object source;

    public DateProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        if (kind == 2) {
            return DateTime.now();
        }
        throw new IllegalStateException("no binding for the settings list");
    }
}
