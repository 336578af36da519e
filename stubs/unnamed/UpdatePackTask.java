/* Stand-in for Play asset delivery's extraction task: a pack's version updated. */
package unnamed;

public final class UpdatePackTask extends ExtractionTask {
    public UpdatePackTask(int sessionId) {
        super(sessionId);
    }
}
