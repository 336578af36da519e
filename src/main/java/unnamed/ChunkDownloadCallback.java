package unnamed;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

/**
 * Stores the received chunk file descriptor on the client's chunk state and notifies its
 * listener, only for the first result.
 */
public final class ChunkDownloadCallback extends ModuleCallbackBase {


    public ChunkDownloadCallback(SyncClient client, PackSyncCallback callback) {
        super(client, callback);
    }

    @Override
    public final void onResult(Bundle state, Bundle clz) {
        super.onResult(state, clz);
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) state.getParcelable("chunk_file_descriptor");
        ChunkState chunkState = this.client.chunkState;
        // The completed flag is checked and set under the lock, so only the first result stores
        // its descriptor. Later results return here.
        synchronized (chunkState.lock) {
            if (chunkState.completed) {
                return;
            }
            chunkState.completed = true;
            chunkState.descriptor = descriptor;
        }
        // Called outside the lock, and only once, by the thread that set completed.
        chunkState.listener.onChunkReady(chunkState);
    }
}
