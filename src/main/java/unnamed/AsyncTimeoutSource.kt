package unnamed

import java.io.IOException

class AsyncTimeoutSource(timeout: rs3, source: qj1) : ys3 {
    val timeout: sj = timeout
    val source: ys3 = source

    override fun close() {
        // Every call is bracketed: h() first, then k(true) on return or k(false) when anything is
        // thrown.
        timeout.h()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                // An IOException is replaced by what j() returns; the outer catch then calls
                // k(false).
                throw timeout.j(e)
            }
        } catch (t: Throwable) {
            timeout.k(false)
            throw t
        }
        timeout.k(true)
    }

    override fun s0(sink: qu, byteCount: Long): Long {
        var res = 0L
        timeout.h()
        try {
            try {
                res = source.s0(sink, byteCount)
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

    override fun d(): y24 {
        return timeout
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
