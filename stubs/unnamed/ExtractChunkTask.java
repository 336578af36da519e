/* Stand-in for Play asset delivery's extraction task: a chunk of a pack extracted. */
package unnamed;

public final class ExtractChunkTask extends ExtractionTask {
    public ExtractChunkTask(int sessionId) {
        super(sessionId);
    }
}
