/* Stand-in for Play asset delivery's extraction task: a slice merged into its pack. */
package unnamed;

public final class MergeSliceTask extends ExtractionTask {
    public MergeSliceTask(int sessionId) {
        super(sessionId);
    }
}
