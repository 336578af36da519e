/*
 * Reads a stream of entry headers and their data one entry at a time. getNextEntry parses a header
 * through ZipHeaderParser, and read then returns at most that entry's size in bytes.
 * entryRemaining tracks the unread entry bytes, entryEnded marks the stream running dry, and
 * archiveEnded marks a header the parser flags as the end. Once either flag is set, getNextEntry
 * returns only an empty placeholder entry.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {
    public byte[] buffer;
    public long entryRemaining;
    public boolean archiveEnded = false;
    public boolean entryEnded = false;
    public final ZipHeaderParser headerReader = new ZipHeaderParser();

    public ZipEntryInputStream(InputStream inputStream) {
        super(inputStream);
        this.buffer = new byte[4096];
    }

    /**
     * Two read attempts fill the first i buffer bytes; the parser always receives the buffer, and
     * false reports that fewer than i bytes arrived.
     */
    public final boolean fillBuffer(int i) throws IOException {
        int max = Math.max(0, super.read(this.buffer, 0, i));
        if (max != i) {
            int i2 = i - max;
            if (Math.max(0, super.read(this.buffer, max, i2)) != i2) {
                this.headerReader.parse(0, max, this.buffer);
                return false;
            }
        }
        this.headerReader.parse(0, i, this.buffer);
        return true;
    }

    public final ZipEntryInfo getNextEntry() throws IOException {
        if (this.entryRemaining > 0) {
            // Skip whatever is left of the current entry.
            byte[] buf = this.buffer;
            while (read(buf, 0, buf.length) != -1) {
                buf = this.buffer;
            }
        }
        if (this.entryEnded || this.archiveEnded) {
            return new ZipEntryInfo(null, -1L, -1, false, false, null);
        } else if (!fillBuffer(30)) {
            this.entryEnded = true;
            return this.headerReader.toEntry();
        } else {
            ZipEntryInfo entry = this.headerReader.toEntry();
            if (entry.endOfArchive) {
                this.archiveEnded = true;
                return entry;
            } else if (entry.size == 4294967295L) {
                throw new ZipFormatException("Files bigger than 4GiB are not supported.");
            } else {
                int i = this.headerReader.headerSize - 30;
                long j = i;
                int length = this.buffer.length;
                // The buffer doubles until it holds the rest of the header: with a headerSize of
                // 4200, the remainder of 4170 exceeds 4096, so the buffer grows to 8192.
                if (j > length) {
                    do {
                        length += length;
                    } while (length < j);
                    this.buffer = Arrays.copyOf(this.buffer, length);
                }
                if (!fillBuffer(i)) {
                    this.entryEnded = true;
                    return this.headerReader.toEntry();
                }
                ZipEntryInfo fullEntry = this.headerReader.toEntry();
                this.entryRemaining = fullEntry.size;
                return fullEntry;
            }
        }
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    @Override
    public final int read(byte[] bytes, int i, int i2) throws IOException {
        long j = this.entryRemaining;
        if (j <= 0 || this.entryEnded) {
            return -1;
        }
        // Each read asks for no more than the entry's remaining bytes; end of stream counts as
        // zero bytes.
        int max = Math.max(0, super.read(bytes, i, (int) Math.min(j, i2)));
        this.entryRemaining -= max;
        // A zero result marks the entry ended, so the next read returns -1 and getNextEntry yields
        // only the placeholder.
        if (max == 0) {
            this.entryEnded = true;
            return 0;
        }
        return max;
    }
}
