/* Stand-in for Play Core's task that runs for a session and yields a value once it has run. */
package unnamed;

public abstract class BaseResultTask<T> {
    public final SessionHandle sessionHandle;
    public final T value;

    public BaseResultTask(SessionHandle sessionHandle, T value) {
        this.sessionHandle = sessionHandle;
        this.value = value;
    }

    public abstract void cancel();

    public abstract void execute();
}
