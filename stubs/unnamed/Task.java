/* Stand-in for Play services' task: completed once, with a result or an exception; continueWith runs its callback
   when the task completes, and its own task gets what the callback returns. */
package unnamed;

import java.util.ArrayList;

public final class Task<TResult> {
    private final ArrayList<Runnable> continuations = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Unlike Play services, which throws IllegalStateException for an incomplete task and
     * RuntimeExecutionException for a failed one, this stub gives null and IllegalStateException.
     */
    public synchronized TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        ArrayList<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable continuation : waiting) {
            continuation.run();
        }
    }

    /**
     * The callback runs on the completing or calling thread, not on the main thread as in Play
     * services.
     */
    public Task<Object> continueWith(TaskCallback callback) {
        Task<Object> next = new Task<>();
        Runnable continuation = () -> {
            try {
                next.setResult(callback.onComplete(this));
            } catch (Exception e) {
                next.setException(e);
            }
        };
        synchronized (this) {
            if (!complete) {
                continuations.add(continuation);
                return next;
            }
        }
        continuation.run();
        return next;
    }
}
