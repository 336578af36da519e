/* Stand-in for Play asset delivery's extraction loop: tasks from its queue go to the step of their kind; a failed
   session is reported to the tracker. The steps are plain stand-ins: delivered packs come from the Play Store, which
   is not here. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractionLoop {
    public static final TaggedLogger LOGGER = new TaggedLogger("ExtractorLooper");
    public final AtomicBoolean looping = new AtomicBoolean();
    public final ExtractionQueue taskQueue = new ExtractionQueue();
    public final DependencyProvider<SessionTracker> sessionTrackerProvider;
    public final ExtractionStep<ExtractChunkTask> chunkExtractor = new ExtractionStep<>();
    public final ExtractionStep<VerifySliceTask> sliceVerifier = new ExtractionStep<>();
    public final ExtractionStep<MergeSliceTask> sliceMerger = new ExtractionStep<>();
    public final ExtractionStep<VerifyPackTask> packVerifier = new ExtractionStep<>();
    public final ExtractionStep<PatchSliceTask> slicePatcher = new ExtractionStep<>();
    public final ExtractionStep<UpdatePackTask> packUpdater = new ExtractionStep<>();

    public ExtractionLoop(DependencyProvider<SessionTracker> sessionTrackerProvider) {
        this.sessionTrackerProvider = sessionTrackerProvider;
    }

    public void handleError(int sessionId, Exception error) {
        LOGGER.error(error, "Session %d failed", sessionId);
        taskQueue.drop(sessionId);
    }
}
