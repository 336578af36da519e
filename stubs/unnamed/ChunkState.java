/* Stand-in for Play asset delivery's state of a requested chunk: its file, set once, and who waits for it. */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class ChunkState {
    public final Object lock = new Object();
    public final Listener listener;
    public boolean completed;
    public ParcelFileDescriptor descriptor;

    public ChunkState(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onChunkReady(ChunkState state);
    }
}
