/* Stand-in for Play services' continuation: what a completed task turns into. */
package unnamed;

public interface TaskCallback {
    Object onComplete(Task task) throws Exception;
}
