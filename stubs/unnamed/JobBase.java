/*
 * Stand-in for kotlinx.coroutines' JobSupport as its copies call it: a job's state stays a StateMarker (new, or
 * ActiveState) until the job completes once, with its result or an ExceptionalResult; a result that is itself a
 * StateMarker is kept in a box (JobStateUtils.unboxState opens it). Completion from outside the job's body, as by a
 * cancelled child, runs onCompletion. AwaitContinuation is the continuation that waits on a job.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class JobBase implements StateHolder {
    private static final StateMarker NEW = new StateMarker() {
        @Override
        public String toString() {
            return "New";
        }
    };

    private volatile Object state;

    public JobBase(boolean active) {
        state = active ? ActiveState.INSTANCE : NEW;
    }

    @Override
    public Object getState() {
        return state;
    }

    /** Sets the final state; false if the job had completed already. */
    protected synchronized boolean makeCompleting(Object update) {
        if (!(state instanceof StateMarker)) return false;
        state = update instanceof StateMarker ? new StateBox((StateMarker) update) : update;
        return true;
    }

    public boolean cancel(Throwable cause) {
        ExceptionalResult update = new ExceptionalResult(cause);
        if (!makeCompleting(update)) return false;
        onCompletion(update);
        return true;
    }

    public void onCompletion(Object state) {
    }

    static final class StateBox {
        final StateMarker state;

        StateBox(StateMarker state) {
            this.state = state;
        }
    }

    public static class AwaitContinuation<T> extends CancellableContinuationBase<T> {
        public AwaitContinuation(Continuation<? super T> delegate) {
            super(delegate);
        }
    }
}
