/*
 * Passes reads through to a file stream while counting down a byte allowance, and reports end of
 * stream once the allowance reaches zero.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream wrapped;
    public long remaining;

    public LimitedInputStream(FileInputStream fileInputStream, long j) {
        this.wrapped = fileInputStream;
        this.remaining = j;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        this.wrapped.close();
        // Zeroing the allowance makes later reads return -1 without touching the closed stream.
        this.remaining = 0L;
    }

    @Override
    public final int read() throws IOException {
        long j = this.remaining;
        if (j <= 0) {
            return -1;
        }
        // The allowance drops by one on each call, whatever the wrapped read returns.
        this.remaining = j - 1;
        return this.wrapped.read();
    }

    @Override
    public final int read(byte[] bytes, int i, int i2) throws IOException {
        long j = this.remaining;
        if (j <= 0) {
            return -1;
        }
        // The request is cut to the allowance: with 10 bytes left and 4096 asked for, only 10 are
        // requested; the cast fits because the minimum never exceeds i2.
        int read = this.wrapped.read(bytes, i, (int) Math.min(i2, j));
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }
}
