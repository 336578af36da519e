/* Stand-in for Play asset delivery's extraction task: a slice of a pack verified. */
package unnamed;

public final class VerifySliceTask extends ExtractionTask {
    public VerifySliceTask(int sessionId) {
        super(sessionId);
    }
}
