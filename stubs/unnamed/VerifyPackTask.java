/* Stand-in for Play asset delivery's extraction task: a pack verified. */
package unnamed;

public final class VerifyPackTask extends ExtractionTask {
    public VerifyPackTask(int sessionId) {
        super(sessionId);
    }
}
