/*
 * Wraps a Source so that each read and close is bracketed by calls on the timeout object: h()
 * before delegating, then k(true) after success or k(false) after any failure. An IOException from
 * the delegate is passed to j(), and whatever j() returns is thrown; that throw also reaches the
 * outer catch, so k(false) still runs.
 */
package unnamed

import java.io.IOException

class AsyncTimeoutSource(timeout: rs3, source: Source) : Source {
    val timeout: sj = timeout
    val source: Source = source

    override fun close() {
        timeout.h()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw timeout.j(e)
            }
        } catch (t: Throwable) {
            timeout.k(false)
            throw t
        }
        timeout.k(true)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        var res = 0L
        timeout.h()
        try {
            try {
                res = source.read(sink, byteCount)
            } catch (e: IOException) {
                throw timeout.j(e)
            }
        } catch (t: Throwable) {
            timeout.k(false)
            throw t
        }
        timeout.k(true)
        return res
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
