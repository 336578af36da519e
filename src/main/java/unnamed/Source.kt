/*
 * Closeable byte source that reads into a Buffer and exposes a Timeout.
 */
package unnamed

import java.io.Closeable

interface Source : Closeable {
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    override fun close()
}
