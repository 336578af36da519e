/* Stand-in for Play asset delivery's extraction task: a slice patched. */
package unnamed;

public final class PatchSliceTask extends ExtractionTask {
    public PatchSliceTask(int sessionId) {
        super(sessionId);
    }
}
