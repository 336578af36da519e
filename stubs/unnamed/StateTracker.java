package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager's constraint tracker (ConstraintTracker): the current state of one condition of the
 * device, told to its listeners when it changes.
 */
public class StateTracker<T> {
    public interface Listener<T> {
        void onStateChanged(T state);
    }

    public T state;
    public final List<Listener<T>> listeners = new ArrayList<>();

    public void setState(T newState) {
        if (newState == null ? state == null : newState.equals(state)) {
            return;
        }
        state = newState;
        for (Listener<T> listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(newState);
        }
    }
}
