package unnamed;

/**
 * Stand-in for WorkManager's constraint controller: a piece of work waits while it has this controller's
 * constraint ({@link #isConstrained(JobSpec)}) and the tracked state does not meet it
 * ({@link #hasSatisfiedValue(Object)}, true while it is not met).
 */
public abstract class ConstraintController {
    public final StateTracker<?> tracker;

    public ConstraintController(StateTracker<?> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isConstrained(JobSpec workSpec);

    public abstract boolean hasSatisfiedValue(Object value);
}
