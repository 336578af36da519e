/*
 * Unchecked exception for configuration loading that can carry a LoadFailureException as its
 * cause.
 */
package unnamed;

public final class ConfigLoadException extends RuntimeException {
    public ConfigLoadException() {
    }

    public ConfigLoadException(LoadFailureException cause) {
        super(cause);
    }
}
