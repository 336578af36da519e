/*
 * Wraps an InputStream with the help of a BufferCache and reports a block size.
 */
package unnamed;

import java.io.InputStream;

public interface DecodingStream extends StreamBase {
    InputStream decorate(InputStream inputStream, BufferCache alarmPreferences);

    int getBlockSize();
}
