/* Stand-in for Play asset delivery's extraction task: the session that it belongs to. */
package unnamed;

public abstract class ExtractionTask {
    public final int sessionId;

    public ExtractionTask(int sessionId) {
        this.sessionId = sessionId;
    }
}
