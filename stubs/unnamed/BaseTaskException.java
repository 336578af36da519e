/* Stand-in for Play Core's exception of a failed task. */
package unnamed;

public class BaseTaskException extends RuntimeException {
    public BaseTaskException(String message) {
        super(message);
    }
}
