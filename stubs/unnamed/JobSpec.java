package unnamed;

/**
 * Stand-in for WorkManager's work spec (WorkSpec), as its copies name it: the id of a piece of work, its worker
 * class, its constraints, whether it is expedited, and its initial delay.
 */
public class JobSpec {
    public String id;
    public final String workerClassName;
    public JobConstraints constraints = new JobConstraints();
    public boolean expedited;
    public long initialDelay;

    public JobSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public JobSpec(JobSpec other) {
        this.id = other.id;
        this.workerClassName = other.workerClassName;
        this.constraints = new JobConstraints(other.constraints);
        this.expedited = other.expedited;
        this.initialDelay = other.initialDelay;
    }
}
