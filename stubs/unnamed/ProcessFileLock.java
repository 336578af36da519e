/* Stand-in for Firebase's cross-process lock (not served): a lock on a file of the app, or null when it can't be had. */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class ProcessFileLock {
    private final FileChannel channel;
    private final FileLock lock;

    private ProcessFileLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    public static ProcessFileLock acquire(Context context) {
        try {
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            return new ProcessFileLock(channel, channel.lock());
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (Exception ignored) {
        }
    }
}
