/* Stand-in for Firebase components' dependency exception. */
package unnamed;

public class CycleBaseException extends RuntimeException {
    public CycleBaseException(String message) {
        super(message);
    }
}
