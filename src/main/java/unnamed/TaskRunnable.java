/*
 * Runs one of two jobs, chosen by the constructor used. Mode 0 applies a Bundle to the session
 * store and, if that returns true, drains the extraction task queue on the calling thread. Any
 * other mode removes a pending callback from its registry. Both constructors fill the same two
 * Object fields, which run casts back according to mode.
 */
package unnamed;

import android.os.Bundle;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    @Override
    public void run() {
            switch (this.mode) {
                case 0:
                    final ExtractionRunner extractor = (ExtractionRunner) this.second;
                    Bundle extras = (Bundle) this.first;
                    SessionStore sessionStore = extractor.sessionStore;
                    if ((Boolean) sessionStore.execute(new SessionBundleUpdate(sessionStore, extras))) {
                        final ExtractionLoop extraction = extractor.extractionLoop;
                        extraction.getClass();
                        ExtractionLoop.LOGGER.info("Run extractor loop");
                        // The compare-and-set lets only one caller drain the queue at a time. A
                        // second caller logs a warning and returns, and looping goes back to false
                        // only when no task is obtained.
                        if (extraction.looping.compareAndSet(false, true)) {
                            while (true) {
                                ExtractionTask task = null;
                                try {
                                    task = extraction.taskQueue.next();
                                } catch (ExtractionException e) {
                                    ExtractionLoop.LOGGER.error("Error while getting next extraction task: %s", e.getMessage());
                                    if (e.sessionId >= 0) {
                                        ((SessionTracker) extraction.sessionTrackerProvider.get()).notifyFailure(e.sessionId);
                                        extraction.handleError(e.sessionId, e);
                                    }
                                }
                                if (task == null) {
                                    extraction.looping.set(false);
                                    return;
                                }
                                try {
                                    // Dispatches each task to the processor for its type; an
                                    // unrecognised type is logged and skipped, and the loop moves
                                    // on.
                                    if (task instanceof ExtractChunkTask) {
                                        extraction.chunkExtractor.process((ExtractChunkTask) task);
                                    } else if (task instanceof VerifySliceTask) {
                                        extraction.sliceVerifier.process((VerifySliceTask) task);
                                    } else if (task instanceof MergeSliceTask) {
                                        extraction.sliceMerger.process((MergeSliceTask) task);
                                    } else if (task instanceof VerifyPackTask) {
                                        extraction.packVerifier.process((VerifyPackTask) task);
                                    } else if (task instanceof PatchSliceTask) {
                                        extraction.slicePatcher.process((PatchSliceTask) task);
                                    } else if (task instanceof UpdatePackTask) {
                                        extraction.packUpdater.process((UpdatePackTask) task);
                                    } else {
                                        ExtractionLoop.LOGGER.error("Unknown task type: %s", task.getClass().getName());
                                    }
                                } catch (Exception e2) {
                                    ExtractionLoop.LOGGER.error("Error during extraction task: %s", e2.getMessage());
                                    ((SessionTracker) extraction.sessionTrackerProvider.get()).notifyFailure(task.sessionId);
                                    extraction.handleError(task.sessionId, e2);
                                }
                            }
                        } else {
                            ExtractionLoop.LOGGER.warn("runLoop already looping; return");
                        }
                    }
                    break;
                default:
                    // The registry lock is taken while the dispatcher lock is held, so here the
                    // two are acquired in that order.
                    synchronized (((ExecutorCallbackDispatcher) this.first).lock) {
                        ObjectPair listener = (ObjectPair) ((ExecutorCallbackDispatcher) this.first).listener;
                        // With no listener there is nothing to remove; otherwise the listener
                        // pairs the registry with the callback to drop.
                        if (listener != null) {
                            CallbackRegistry transfer = (CallbackRegistry) listener.first;
                            PackSyncCallback callback = (PackSyncCallback) listener.second;
                            synchronized (transfer.lock) {
                                transfer.callbacks.remove(callback);
                            }
                        } else {
                            return;
                        }
                    }
                    break;
            }
    }

    /**
     * Stores the extras in first and the extractor in second, the reverse of the parameter order,
     * to match the casts in mode 0.
     */
    public TaskRunnable(ExtractionRunner extractor, Bundle extras) {
        this.mode = 0;
        this.second = extractor;
        this.first = extras;
    }

    public TaskRunnable(ExecutorCallbackDispatcher dispatcher, PendingTask pendingCall) {
        this.mode = 1;
        this.first = dispatcher;
        this.second = pendingCall;
    }
}
