package unnamed;

import java.util.function.Supplier;

/**
 * The failure of a configuration that names no unit for its doses.
 */
public final class ExceptionSupplier implements Supplier<IllegalStateException> {

    @Override
    public IllegalStateException get() {
        return new IllegalStateException("The pen's configuration has no unit code");
    }
}
