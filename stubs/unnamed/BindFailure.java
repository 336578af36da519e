/* Stand-in for Play Core's failure of a call whose service could not be bound. */
package unnamed;

public final class BindFailure extends RuntimeException {
    public BindFailure() {
        super("Failed to bind to the service.");
    }
}
